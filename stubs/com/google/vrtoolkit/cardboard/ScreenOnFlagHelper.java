// Stand-in for the Google VR SDK's ScreenOnFlagHelper: keeps the activity's screen on between start and stop.
package com.google.vrtoolkit.cardboard;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenOnFlagHelper {
    private final Activity activity;

    public ScreenOnFlagHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void stop() {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
