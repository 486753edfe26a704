/*
 * Reports the outcome of a follow request started from the follow dialog. Success and failure each
 * log the same follow click event and close the dialog. Cancel logs that event with its last
 * joined value set to 1 instead of 0 and leaves the dialog open. Every event reads author, room,
 * live detail and position from the dialog through the click listener, so the dialog's detail must
 * be non-null.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.FollowRequester;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FollowActionCallback implements FollowRequester.FollowCallback {
    final FollowClickListener clickListener;

    FollowActionCallback(FollowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onSuccess() {
        // The tracking call reads the dialog's fields before dismiss runs.
        JDMtaUtils.onClickWithPageId(this.clickListener.dialog.activity, "LiveVideo_PopupFollow", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(this.clickListener.dialog.authorId, this.clickListener.dialog.roomId, this.clickListener.dialog.detail.title, this.clickListener.dialog.detail.typeName, this.clickListener.dialog.detail.status, this.clickListener.dialog.position, LiveUtils.liveOrigin, 0), "Live_Room");
        this.clickListener.dialog.dismiss();
    }

    @Override
    public final void onFailure() {
        JDMtaUtils.onClickWithPageId(this.clickListener.dialog.activity, "LiveVideo_PopupFollow", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(this.clickListener.dialog.authorId, this.clickListener.dialog.roomId, this.clickListener.dialog.detail.title, this.clickListener.dialog.detail.typeName, this.clickListener.dialog.detail.status, this.clickListener.dialog.position, LiveUtils.liveOrigin, 0), "Live_Room");
        this.clickListener.dialog.dismiss();
    }

    @Override
    public final void onCancel() {
        // The dialog is not dismissed on cancel, so the user can tap follow again.
        JDMtaUtils.onClickWithPageId(this.clickListener.dialog.activity, "LiveVideo_PopupFollow", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(this.clickListener.dialog.authorId, this.clickListener.dialog.roomId, this.clickListener.dialog.detail.title, this.clickListener.dialog.detail.typeName, this.clickListener.dialog.detail.status, this.clickListener.dialog.position, LiveUtils.liveOrigin, 1), "Live_Room");
    }
}
