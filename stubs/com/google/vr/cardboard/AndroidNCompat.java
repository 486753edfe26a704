// Stand-in for the Google VR SDK's AndroidNCompat: the system VR mode switch.
package com.google.vr.cardboard;

import android.app.Activity;

public final class AndroidNCompat {
    private AndroidNCompat() {
    }

    /**
     * System VR mode needs the VR runtime's listener service, which is not installed here, so the
     * mode is never changed: false.
     */
    public static boolean setVrModeEnabled(Activity activity, boolean enabled, int flags) {
        return false;
    }
}
