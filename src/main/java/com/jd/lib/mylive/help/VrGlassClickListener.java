/*
 * Switches the room to VR-glass mode on a click. It sets vrMode, runs the skin manager's vrSwitch,
 * posts the switch over EventBus, swaps the glass and normal buttons, hides the skin panel,
 * schedules the controls to hide and records the tap.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

final class VrGlassClickListener implements View.OnClickListener {
    final LiveSkinManager controller;

    VrGlassClickListener(LiveSkinManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.vrMode = LiveSkinManager.VR_MODE_VR;
        controller.vrSwitch();
        LiveEvent event = new LiveEvent("EVENTTYPE_SWITCH_TO_VR_GLASS");
        EventBus.getDefault().post(event);
        // After this tap only the normal-mode button is visible.
        controller.vrGlassBtn.setVisibility(View.GONE);
        controller.vrNormalBtn.setVisibility(View.VISIBLE);

        controller.skinPanel.setVisibility(View.GONE);

        // The replay anchor layout is hidden only in the initial normal skin mode, and only when
        // that layout exists.
        if (controller.skinMode == LiveSkinManager.SKIN_MODE_NORMAL_INITIAL && controller.anchorLayoutForVod != null) {
            if (OKLog.D) {
                OKLog.e("MMM", "mAnchorLayoutForVod.setVisibility(View.GONE); 111");
            }
            controller.anchorLayoutForVod.setVisibility(View.GONE);
        }

        controller.scheduleControlHide();
        // The "_1" suffix marks the switch to glasses; the normal-mode listener sends the same
        // event id with "_0".
        JDMtaUtils.onClickWithPageId(controller.activity, LiveUtils.getSecPrefix(controller.position) + "LiveVideo_VRMode", VideoLiveRoomActivity.class.getSimpleName(),
                controller.mtaParam + "_1", "Live_Room");
    }
}
