/*
 * Click handler for the report action in the author pop-up. When the author info has report data,
 * it sends a tracking event with the given page id, jumps to the report target and posts the
 * jump-off event.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ReportClickListener implements View.OnClickListener {
    final AuthorPopView popView;
    final AuthorInfoEntity authorInfo;
    final String pageId;

    ReportClickListener(AuthorPopView popView, AuthorInfoEntity authorInfo, String pageId) {
        this.popView = popView;
        this.authorInfo = authorInfo;
        this.pageId = pageId;
    }

    @Override
    final public void onClick(View v) {
        // Without report data the click does nothing, and no tracking event is sent.
        if (authorInfo != null && authorInfo.report != null) {
            JDMtaUtils.onClickWithPageId(popView.getContext(),
                    "LiveVideo_Report",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    pageId,
                    "Live_Room");
            JumpUtil.execJump(popView.getContext(), authorInfo.report.jump, 0);
            LiveUtils.postJumpOffEvent();
        }
    }
}
