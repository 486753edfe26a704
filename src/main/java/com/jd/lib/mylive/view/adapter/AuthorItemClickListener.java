/*
 * Handles a tap on one author list row. It first forwards the click to the listener the
 * AuthorListAdapter was built with, then runs the entity's jump, then logs a click event tagged
 * with the adapter's current pageId.
 */
package com.jd.lib.mylive.view.adapter;

import android.view.View;

import com.jd.lib.mylive.model.entity.AuthorListEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AuthorItemClickListener implements View.OnClickListener {
    final AuthorListAdapter adapter;
    final AuthorListEntity entity;

    AuthorItemClickListener(AuthorListAdapter adapter, AuthorListEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    public final void onClick(View v) {
        adapter.clickListener.onClick(v);

        JumpUtil.execJump(adapter.context, entity.jump, 0);

        JDMtaUtils.onClickWithPageId(adapter.context,
                "LiveVideo_RoomOtherLive",
                VideoLiveRoomActivity.class.getSimpleName(),
                adapter.pageId,
                "Live_Room");
    }
}
