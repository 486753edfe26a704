// Stand-in for the host app's SDK (not available here): network type from the real ConnectivityManager.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.weltetia.jdsdk.JdSdk;

public class NetUtils {

    /** "wifi", "mobile" … (the type name in lower case), "none" without a connection, null when unknown. */
    public static String getNetworkType() {
        Context context = JdSdk.getInstance().getApplicationContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return null;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        String typeName = info.getTypeName();
        return typeName == null ? null : typeName.toLowerCase();
    }
}
