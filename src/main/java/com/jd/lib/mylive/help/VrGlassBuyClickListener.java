/*
 * Opens the buy target kept on the room as JSON, reports a LiveVideo_ToBuy click under the room's
 * position prefix, and then dismisses the VR tip popup if it is still showing.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;
import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.LiveDetailFloatEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * buyVrJson holds a LiveDetailFloatEntity as JSON; a click follows its jump and records a
 * tracking event.
 */
final class VrGlassBuyClickListener implements View.OnClickListener {
    final LiveSkinManager room;

    VrGlassBuyClickListener(LiveSkinManager room) {
        this.room = room;
    }

    @Override
    public final void onClick(View v) {
        // An empty buyVrJson makes the click do nothing, and so does JSON that parses to null.
        if (!TextUtils.isEmpty(room.buyVrJson)) {
            LiveDetailFloatEntity liveDetailFloatEntity = JDJSON.parseObject(room.buyVrJson, LiveDetailFloatEntity.class);
            if (liveDetailFloatEntity != null) {
                JumpUtil.execJump(room.activity, liveDetailFloatEntity.jump, 0);
                JDMtaUtils.onClickWithPageId(room.activity, LiveUtils.getSecPrefix(room.position)
                        + "LiveVideo_ToBuy", VideoLiveRoomActivity.class.getSimpleName(),
                        room.mtaParam, "Live_Room");
                // The popup is only touched while the activity exists and is not finishing; the
                // jump and the report above happen in either case.
                if (room.activity != null && !room.activity.isFinishing()) {
                    if (room.vrTipPopup != null && room.vrTipPopup.isShowing()) {
                        room.vrTipPopup.dismiss();
                    }
                }
            }
        }
    }
}
