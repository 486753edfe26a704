// Stand-in for the host app's SDK (not available here): the live-play quality reports; they are logged.
package com.weltetia.jdsdk.network.toolbox;

import android.util.Log;

import java.util.Locale;

public final class ExceptionReporter {

    private ExceptionReporter() {
    }

    /** Wall-clock time in seconds to the microsecond, as decimal text (e.g. "1700000000.123000"). */
    public static String getCurrentMicrosecond() {
        long micros = System.currentTimeMillis() * 1000L;
        return (micros / 1000000L) + "." + String.format(Locale.US, "%06d", micros % 1000000L);
    }

    public static void reportLive(String reportId, String json, String flag) {
        Log.i("ExceptionReporter", "reportLive " + reportId + " flag=" + flag + " " + json);
    }
}
