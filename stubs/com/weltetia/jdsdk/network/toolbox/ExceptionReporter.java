// Stand-in for the host app's SDK (not available here): the live-play quality reports; they are logged.
package com.weltetia.jdsdk.network.toolbox;

import android.util.Log;

public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    /** Wall-clock time in microseconds, as text. */
    public static String getCurrentMicrosecond() {
        return String.valueOf(System.currentTimeMillis() * 1000L);
    }

    public static void reportLive(String reportId, String json, String flag) {
        Log.i("ExceptionReporter", "reportLive " + reportId + " flag=" + flag + " " + json);
    }
}
