/*
 * Skin click listener that showSkinView sets in VOD small portrait. Like the play icon's listener,
 * it switches to landscape full screen with isPortrait false and reports a LiveVideo_FullScreen
 * click prefixed by the room position.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class SkinViewClickListener implements View.OnClickListener {
    final VideoViewControl owner;

    SkinViewClickListener(VideoViewControl owner) {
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
