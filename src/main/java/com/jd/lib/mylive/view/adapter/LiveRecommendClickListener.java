/*
 * Handles a tap on a recommended live item. When the item carries a jump target, it runs that jump
 * with the adapter's context and then forwards the tap to the adapter's listener. It always
 * reports a click event whose value joins the pending live id, the flag and the one-based slot.
 */
package com.jd.lib.mylive.view.adapter;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.LiveItemEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class LiveRecommendClickListener implements View.OnClickListener {

    final LiveRecommendAdapter adapter;
    final LiveItemEntity entity;
    final int position;

    LiveRecommendClickListener(LiveRecommendAdapter adapter, LiveItemEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Without a jump target, neither the navigation nor the caller's listener runs; only the
        // tracking call below happens.
        if (this.entity.jump != null) {
            JumpUtil.execJump(adapter.context, this.entity.jump, 0);
            if (adapter.clickListener != null) {
                adapter.clickListener.onClick(v);
            }
        }
        // position + 1 makes the reported slot one-based, so the first grid cell reports 1.
        JDMtaUtils.onClickWithPageId(adapter.context, "LiveVideo_RoomRecommendLive", VideoLiveRoomActivity.class.getSimpleName(),
                LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.pendingFlag, position + 1), "Live_Room");
    }
}
