/*
 * Handles a tap on the anchor head by posting EVENTTYPE_GO_TO_ANCHOR on the default EventBus and
 * then recording the click through JDMtaUtils.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class AnchorHeadClickListener implements View.OnClickListener {
    final LiveDetailRunnable owner;

    AnchorHeadClickListener(LiveDetailRunnable updater) {
        this.owner = updater;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_GO_TO_ANCHOR"));
        // The click id joins LiveUtils.getSecPrefix for the room's position with LiveVideo_Head;
        // the activity and mtaParam come from the same room.
        JDMtaUtils.onClickWithPageId(this.owner.liveRoom.activity, LiveUtils.getSecPrefix(this.owner.liveRoom.position) + "LiveVideo_Head", VideoLiveRoomActivity.class.getSimpleName(), this.owner.liveRoom.mtaParam, "Live_Room");
    }
}
