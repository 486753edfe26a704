/*
 * Handles a tap on a recommended-live grid tile. It runs the entity's jump, then logs a click
 * event whose id joins LiveUtils.pendingLiveId, LiveUtils.pendingFlag and the tile's one-based
 * position, so the first tile reports 1.
 */
package com.jd.lib.mylive.view.adapter;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.LiveItemEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class GridItemClickListener implements View.OnClickListener {
    final LiveGridAdapter adapter;
    final LiveItemEntity entity;
    final int position;

    GridItemClickListener(LiveGridAdapter adapter, LiveItemEntity entity, int position) {
        this.adapter = adapter;
        this.entity = entity;
        this.position = position;
    }

    public final void onClick(View v) {
        JumpUtil.execJump(adapter.context, entity.jump, 0);
        // pendingLiveId and pendingFlag are read at tap time, not when the tile was bound.
        JDMtaUtils.onClickWithPageId(adapter.context,
                "LiveVideo_RoomRecommend",
                VideoLiveRoomActivity.class.getSimpleName(),
                LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.pendingFlag, position + 1),
                "Live_Room");
    }
}
