/*
 * Dismisses the room's VR tip popup on click, but only while the activity exists and isn't
 * finishing and the popup is showing; otherwise the click does nothing.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class VrGlassTipClickListener implements View.OnClickListener {
    final LiveSkinManager liveRoom;

    VrGlassTipClickListener(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onClick(View v) {
        if (this.liveRoom.activity != null && !this.liveRoom.activity.isFinishing() && this.liveRoom.vrTipPopup != null && this.liveRoom.vrTipPopup.isShowing()) {
            this.liveRoom.vrTipPopup.dismiss();
        }
    }
}
