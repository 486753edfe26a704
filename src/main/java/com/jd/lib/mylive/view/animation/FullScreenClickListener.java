/*
 * Click listener for the play icon that addPlaySkinView puts in the play bar. It switches the
 * video to landscape full screen with isPortrait false and, when a room exists, reports a
 * LiveVideo_FullScreen click prefixed by the room position.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FullScreenClickListener implements View.OnClickListener {
    final VideoViewControl owner;

    FullScreenClickListener(VideoViewControl owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        owner.convertVideoViewToLandScape(false);
        if (owner.liveRoom != null) {
            JDMtaUtils.onClickWithPageId(owner.context, LiveUtils.getSecPrefix(owner.liveRoom.position)
                    + "LiveVideo_FullScreen", VideoLiveRoomActivity.class.getSimpleName(), owner.liveRoom.mtaParam, "Live_Room");
        }
    }
}
