// Stand-in for the host app's SDK (not available here): the core library's log switch, writing through android.util.Log.
package com.weltetia.corelib.utils;

public class Log {

    /** Switched on or off by CoreLibGateWay.init(debug). */
    public static boolean D = false;
    public static boolean E = false;
    public static boolean I = false;
    public static boolean V = false;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        android.util.Log.e(tag, String.valueOf(msg), tr);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, Throwable tr) {
        android.util.Log.w(tag, tr);
    }
}
