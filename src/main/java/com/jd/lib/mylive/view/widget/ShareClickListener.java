/*
 * Handles a tap on the share entry. It records a RoomShareAnchor click event built from the room
 * position prefix, the activity's simple class name and the room tracking string. It then posts an
 * event that asks for the share panel to open.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.animation.ShareEntry;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class ShareClickListener implements ShareEntry.ShareClickListener {
    final LiveSkinView widget;

    ShareClickListener(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final void onShareClick() {
        String position = LiveSkinView.getPositionPrefix(widget.roomDetail.position) + "LiveVideo_RoomShareAnchor";
        String pageName = VideoLiveRoomActivity.class.getSimpleName();
        String jdmtaStr = widget.roomDetail.jdmtaStr;
        String pageParam = "Live_Room";
        JDMtaUtils.onClickWithPageId(widget.context, position, pageName, jdmtaStr, pageParam);
        // The panel is opened by whatever subscribes to this event on the default bus, not by this
        // listener.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_OPEN_SHARE_PANEL"));
    }
}
