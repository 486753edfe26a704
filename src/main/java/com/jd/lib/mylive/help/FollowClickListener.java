/*
 * Follow button handler: a logged-in user sends a follow request for liveRoom.authorId whose
 * result, together with the clicked view, goes to FollowResultListener; other users are sent to
 * log in and then re-enter roomId.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class FollowClickListener implements View.OnClickListener {
    final LiveSkinManager liveRoom;

    FollowClickListener(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onClick(View v) {
        if (LiveUtils.isLoggedIn()) {
            FollowOrUnfollowRequester.requestFollow(this.liveRoom.activity, 1, this.liveRoom.authorId, 1, new FollowResultListener(this, v));
        } else {
            LiveUtils.enterLiveAfterLogin(this.liveRoom.activity, this.liveRoom.roomId);
        }
    }
}
