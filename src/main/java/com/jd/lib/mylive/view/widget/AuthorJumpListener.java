/*
 * Handles a click on the author entry of an AuthorPopView. When the author has a jump target, it
 * opens that target in the pop view's context. It then records a click event whose parameter holds
 * the pending live id and a login flag.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.AuthorInfoEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class AuthorJumpListener implements View.OnClickListener {
    final AuthorInfoEntity authorInfo;
    final AuthorPopView popView;

    AuthorJumpListener(AuthorPopView authorPopView, AuthorInfoEntity authorInfoEntity) {
        this.popView = authorPopView;
        this.authorInfo = authorInfoEntity;
    }

    @Override
    public final void onClick(View view) {
        // Nothing happens without a jump target, and no click is logged. The flag is "1" when
        // logged in and "0" otherwise.
        if (this.authorInfo.authorJump != null) {
            JumpUtil.execJump(this.popView.getContext(), this.authorInfo.authorJump, 0);
            JDMtaUtils.onClickWithPageId(this.popView.getContext(), "LiveVideo_RoomLayerAnchor", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.isLoggedIn() ? "1" : "0"), "Live_Room");
        }
    }
}
