/*
 * Listener for the small-screen button shown in landscape. It records the click time, returns the
 * video to the small portrait layout and, when a room exists, reports a LiveVideo_QuitScreen click
 * prefixed by the room position.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class QuitScreenClickListener implements View.OnClickListener {
    final VideoViewControl owner;

    QuitScreenClickListener(VideoViewControl owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        // Recording the time first makes any isClickIntervalElapsed call within the next 500 ms
        // return false.
        owner.updateClickTime();
        owner.convertVideoViewToSmallLandScape();
        if (owner.liveRoom != null) {
            JDMtaUtils.onClickWithPageId(owner.context, LiveUtils.getSecPrefix(owner.liveRoom.position)
                    + "LiveVideo_QuitScreen", VideoLiveRoomActivity.class.getSimpleName(), owner.liveRoom.mtaParam, "Live_Room");
            if (Log.D) {
                Log.d("MMM", "LiveVideo_QuitScreen : " + owner.liveRoom.mtaParam);
            }
        }
    }
}
