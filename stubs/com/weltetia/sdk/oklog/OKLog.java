// Stand-in for the host app's SDK (not available here): the SDK's log, on in this debug build, writing through android.util.Log.
package com.weltetia.sdk.oklog;

import android.util.Log;

public class OKLog {

    public static boolean D = true;
    public static boolean E = true;
    public static boolean I = true;
    public static boolean V = true;

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
