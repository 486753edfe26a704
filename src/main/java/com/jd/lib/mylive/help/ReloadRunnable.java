/*
 * Puts the room into its error state: it hides loading, shows tipText and buttonText through
 * titleBar with an ErrorButtonClickListener bound to this runnable, and hides the title layout and
 * skin panel.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class ReloadRunnable implements Runnable {
    /**
     * ErrorButtonClickListener compares this text exactly to choose between going back and
     * retrying.
     */
    final String buttonText;
    final LiveSkinManager liveRoom;
    final String tipText;

    ReloadRunnable(LiveSkinManager liveRoom, String tipText, String buttonText) {
        this.liveRoom = liveRoom;
        this.tipText = tipText;
        this.buttonText = buttonText;
    }

    @Override
    public void run() {
        this.liveRoom.hideSkinLoading();
        this.liveRoom.titleBar.showStatus(this.tipText, this.buttonText, this.liveRoom.liveItems, this.liveRoom.jumpEntity, this.liveRoom.orientation, new ErrorButtonClickListener(this));
        if (this.liveRoom.titleLayout != null) {
            this.liveRoom.titleLayout.setVisibility(View.GONE);
        }
        if (this.liveRoom.skinPanel != null) {
            this.liveRoom.skinPanel.setVisibility(View.GONE);
        }
    }
}
