/*
 * Dismisses the room's VR tip popup; ShowLiveUiRunnable posts it with a 3000 ms delay.
 */
package com.jd.lib.mylive.help;

final class DismissPopupRunnable implements Runnable {
    final ShowLiveUiRunnable owner;

    DismissPopupRunnable(ShowLiveUiRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void run() {
        // Because it runs late, it dismisses only if the activity is alive, the popup is still
        // showing and vrMode is still VR_MODE_NORMAL.
        if (this.owner.liveRoom.activity != null && !this.owner.liveRoom.activity.isFinishing() && this.owner.liveRoom.vrTipPopup != null && this.owner.liveRoom.vrTipPopup.isShowing() && this.owner.liveRoom.vrMode == LiveSkinManager.VR_MODE_NORMAL) {
            this.owner.liveRoom.vrTipPopup.dismiss();
        }
    }
}
