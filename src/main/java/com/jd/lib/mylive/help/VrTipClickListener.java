/*
 * Dismisses the VR tip popup on click under the same activity and popup checks as the glass tip
 * listener, and also requires the room to be in VR_MODE_NORMAL; in any other VR mode the popup
 * stays.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class VrTipClickListener implements View.OnClickListener {
    final LiveSkinManager liveRoom;

    VrTipClickListener(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onClick(View v) {
        if (this.liveRoom.activity != null && !this.liveRoom.activity.isFinishing() && this.liveRoom.vrTipPopup != null && this.liveRoom.vrTipPopup.isShowing() && this.liveRoom.vrMode == LiveSkinManager.VR_MODE_NORMAL) {
            this.liveRoom.vrTipPopup.dismiss();
        }
    }
}
