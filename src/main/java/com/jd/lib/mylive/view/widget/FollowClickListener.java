/*
 * Follow button handler. A logged-in user triggers a follow request for the dialog's author, with
 * FollowActionCallback handling the result. Otherwise the login flow starts with the room id, and
 * the dialog stays open.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.FollowRequester;
import com.jd.lib.mylive.help.LiveUtils;

final class FollowClickListener implements View.OnClickListener {
    final FollowDialog dialog;

    FollowClickListener(FollowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (LiveUtils.isLoggedIn()) {
            FollowRequester.requestFollow(this.dialog.activity, this.dialog.authorId, new FollowActionCallback(this));
        } else {
            LiveUtils.enterLiveAfterLogin(this.dialog.activity, this.dialog.roomId);
        }
    }
}
