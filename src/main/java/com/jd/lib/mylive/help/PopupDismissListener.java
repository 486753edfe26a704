package com.jd.lib.mylive.help;

import android.widget.PopupWindow;

/**
 * Dismissing the popup triggers no action here.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LiveSkinManager liveRoom;

    PopupDismissListener(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onDismiss() {
    }
}
