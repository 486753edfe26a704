/*
 * Drives a GvrView and the activity window for VR playback: VR mode, fullscreen, keeping the
 * screen on and volume keys. attach binds the view and sets active, and every method except attach
 * and initFullscreen does nothing until then. initFullscreen must run before attach, because
 * resume and onWindowFocusChanged use fullscreenMode without a null check once active.
 */
package com.jd.lib.mylive.view.activity;

import android.app.Activity;
import android.view.KeyEvent;

import com.google.vr.cardboard.AndroidNCompat;
import com.google.vr.cardboard.FullscreenMode;
import com.google.vr.sdk.base.GvrView;
import com.google.vrtoolkit.cardboard.ScreenOnFlagHelper;

public final class VrController {
    private boolean active = false;
    private FullscreenMode fullscreenMode;
    private GvrView gvrView;
    private ScreenOnFlagHelper screenOnHelper;
    private boolean vrModeEnabled;

    public final void attach(Activity activity, GvrView view) {
        // Attaching the same view again keeps its listener and VR mode; a different view first
        // takes the trigger listener off the old one.
        if (this.gvrView != view) {
            GvrView gvrView = this.gvrView;
            if (gvrView != null) {
                gvrView.setOnCardboardTriggerListener(null);
            }
            this.gvrView = view;
            boolean hasView = this.gvrView != null;
            // VR mode counts as enabled only when a view was given and the platform call reports
            // success.
            this.vrModeEnabled = AndroidNCompat.setVrModeEnabled(activity, hasView, 0) && hasView;
            if (hasView) {
                this.gvrView.setOnCardboardTriggerListener(new EmptyRunnable(this));
            }
        }
        // The screen-on helper is rebuilt on every attach, including a repeat with the same view.
        this.screenOnHelper = new ScreenOnFlagHelper(activity);
        this.active = true;
    }

    protected final void initFullscreen(Activity activity) {
        this.fullscreenMode = new FullscreenMode(activity.getWindow());
    }

    protected final void resume() {
        if (this.active) {
            GvrView gvrView = this.gvrView;
            if (gvrView != null) {
                gvrView.onResume();
            }
            this.fullscreenMode.goFullscreen();
            this.screenOnHelper.start();
        }
    }

    protected final void pause() {
        if (this.active) {
            GvrView gvrView = this.gvrView;
            if (gvrView != null) {
                gvrView.onPause();
            }
            this.screenOnHelper.stop();
        }
    }

    /**
     * destroy shuts the view down and clears it but leaves active set, so a later resume or pause
     * skips the view yet still drives the fullscreen and screen-on helpers.
     */
    protected final void destroy() {
        if (this.active && this.gvrView != null) {
            this.gvrView.setOnCardboardTriggerListener(null);
            this.gvrView.shutdown();
            this.gvrView = null;
        }
    }

    /**
     * Returns true, consuming the key, only after attach and when isVolumeKey matches.
     */
    public final boolean onKeyDown(int keyCode) {
        if (this.active) {
            return isVolumeKey(keyCode);
        }
        return false;
    }

    public final boolean onKeyUp(int keyCode) {
        if (this.active) {
            return isVolumeKey(keyCode);
        }
        return false;
    }

    public final void onWindowFocusChanged(boolean hasFocus) {
        if (this.active) {
            this.fullscreenMode.onWindowFocusChanged(hasFocus);
        }
    }

    // Volume up/down keys are consumed while VR mode is enabled.
    private boolean isVolumeKey(int keyCode) {
        return this.vrModeEnabled && (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
    }
}
