/*
 * Leaves VR-glass mode on a tap by calling switchToVrNormal, then tracks the same LiveVideo_VRMode
 * click as the glass listener, with "_0" instead of "_1" appended to mtaParam.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class VrNormalClickListener implements View.OnClickListener {
    final LiveSkinManager controller;

    VrNormalClickListener(LiveSkinManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.switchToVrNormal();
        JDMtaUtils.onClickWithPageId(controller.activity, LiveUtils.getSecPrefix(controller.position) + "LiveVideo_VRMode", VideoLiveRoomActivity.class.getSimpleName(),
                controller.mtaParam + "_0", "Live_Room");
    }
}
