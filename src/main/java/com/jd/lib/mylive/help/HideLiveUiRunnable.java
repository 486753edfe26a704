/*
 * Hides the title layout and the skin panel, each skipped if unset, and then the title bar's
 * status overlay.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class HideLiveUiRunnable implements Runnable {
    final LiveSkinManager liveRoom;

    HideLiveUiRunnable(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void run() {
        if (this.liveRoom.titleLayout != null) {
            this.liveRoom.titleLayout.setVisibility(View.GONE);
        }
        if (this.liveRoom.skinPanel != null) {
            this.liveRoom.skinPanel.setVisibility(View.GONE);
        }
        // titleBar has no null check, so it must exist before this runs.
        this.liveRoom.titleBar.hide();
    }
}
