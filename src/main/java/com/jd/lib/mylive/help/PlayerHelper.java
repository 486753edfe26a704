/*
 * Process-wide player state holder, created lazily by getDefault using double-checked locking on a
 * volatile field. Its first creation marks the shared PlayReporter as "finish" and stamps the SDK
 * finish time in microseconds. Every later call returns that same instance.
 */
package com.jd.lib.mylive.help;

import android.os.Build;

import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.sdk.oklog.OKLog;

public class PlayerHelper {
    private PlayReporter tracker;
    private boolean enabled = true;
    private boolean paused;

    private PlayerHelper() {
        this.tracker = PlayReporter.getInstance();
        tracker.setStatus("finish");
        tracker.setSdkFinishTime(ExceptionReporter.getCurrentMicrosecond());
    }

    private static volatile PlayerHelper instance = null;

    public static PlayerHelper getDefault() {
        if (OKLog.D) OKLog.d("MMM", "PlayerHelp.getDefault()");

        if (instance == null) {
            synchronized (PlayerHelper.class) {
                if (instance == null) instance = new PlayerHelper();
            }
        }
        return instance;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isPaused() {
        return paused;
    }

    public static boolean isKitKatOrLater() {
        // KitKat is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
