// Stand-in for the Google VR SDK's FullscreenMode: keeps a window in immersive full screen.
package com.google.vr.cardboard;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class FullscreenMode {
    private final Window window;

    public FullscreenMode(Window window) {
        this.window = window;
    }

    public void goFullscreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Full screen again when the window gets the focus back. */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            goFullscreen();
        }
    }
}
