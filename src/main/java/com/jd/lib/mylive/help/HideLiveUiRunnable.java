package com.jd.lib.mylive.help;

/**
 * Hides the title and skin panel. titleBar must be non-null because it is not checked.
 */
final class HideLiveUiRunnable implements Runnable {
    final LiveSkinManager liveRoom;

    HideLiveUiRunnable(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void run() {
        if (this.liveRoom.titleLayout != null) {
            this.liveRoom.titleLayout.setVisibility(8);
        }
        if (this.liveRoom.skinPanel != null) {
            this.liveRoom.skinPanel.setVisibility(8);
        }
        this.liveRoom.titleBar.hide();
    }
}
