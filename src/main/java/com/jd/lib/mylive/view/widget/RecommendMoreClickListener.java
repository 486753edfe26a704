/*
 * Click handler for the status view's more-recommendations button. With a non-null jump entity it
 * opens that target from the status view's activity and sends a tracking event with the pending
 * live id and flag; with a null entity the click does nothing.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class RecommendMoreClickListener implements View.OnClickListener {
    final PlayerStatusView playerStatusView;
    final JumpEntity entity;

    RecommendMoreClickListener(PlayerStatusView playerStatusView, JumpEntity entity){
        this.playerStatusView = playerStatusView;
        this.entity = entity;
    }

    @Override
    final public void onClick(View v) {
        if(entity != null) {
            JumpUtil.execJump(playerStatusView.activity,entity,0);
            JDMtaUtils.onClickWithPageId(playerStatusView.activity, "LiveVideo_RoomMoreRecommend",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.pendingFlag),
                    "Live_Room");
        }
    }
}
