// Stand-in for the Google VR SDK's AndroidCompat: platform calls a VR view needs, on Android's own API.
package com.google.vr.sdk.base;

import android.app.Activity;
import android.os.Build;

public final class AndroidCompat {
    private AndroidCompat() {
    }

    /** Sustained performance mode of the activity's window, where the platform has it (API 24). */
    public static void setSustainedPerformanceMode(Activity activity, boolean enabled) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.getWindow().setSustainedPerformanceMode(enabled);
        }
    }
}
