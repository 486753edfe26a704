/*
 * Receives the VR tip popup's dismiss callback; onDismiss has an empty body, so dismissal changes
 * nothing on the room.
 */
package com.jd.lib.mylive.help;

import android.widget.PopupWindow;

final class VrTipDismissListener implements PopupWindow.OnDismissListener {
    final LiveSkinManager liveRoom;

    VrTipDismissListener(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onDismiss() {
    }
}
