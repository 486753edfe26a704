/*
 * Keeps an AuthorPopView's follow button and follower count in line with the outcome of a follow
 * or unfollow request. FollowOrUnfollowRequester calls back with a code: 2 deselects the button,
 * lowers the count by one and posts a cancel-follow LiveEvent on EventBus, and 1 selects the
 * button and raises the count by one. The new count goes through AuthorPopView.formatCount, and
 * the label is hidden when that returns an empty string.
 */
package com.jd.lib.mylive.view.widget;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mylive.help.FollowOrUnfollowRequester;
import com.jd.lib.mylive.model.event.LiveEvent;

import de.greenrobot.event.EventBus;

final class FollowStateCallback implements FollowOrUnfollowRequester.FollowCallback {
    final AuthorPopView owner;

    FollowStateCallback(AuthorPopView owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int isFollow) {
        if (isFollow == 2) {
            owner.followButton.setSelected(false);
            // The count is only lowered while it is above zero, so it never drops below 0; at 0
            // the label stays as it is.
            if (owner.followerNum > 0) {
                // The pre-decrement writes the new value back into the owner's followerNum before
                // formatting, so a later callback starts from the updated count.
                String num = AuthorPopView.formatCount(--owner.followerNum);
                if (!TextUtils.isEmpty(num)) {
                    owner.followerCountView.setText(num + "粉丝");
                    owner.followerCountView.setVisibility(View.VISIBLE);
                } else {
                    owner.followerCountView.setVisibility(View.GONE);
                }
            }
            // The cancel event is posted whenever the code is 2, even when the count was already 0
            // and was left unchanged.
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_CANCEL_FOLLOW_ANCHOR"));
        } else if (isFollow == 1) {
            owner.followButton.setSelected(true);
            // Counts from 0 upward are raised, so 0 becomes 1; a negative count is left untouched
            // and its label is not redrawn.
            if (owner.followerNum >= 0) {
                String num = AuthorPopView.formatCount(++owner.followerNum);
                if (!TextUtils.isEmpty(num)) {
                    owner.followerCountView.setText(num + "粉丝");
                    owner.followerCountView.setVisibility(View.VISIBLE);
                } else {
                    owner.followerCountView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Only marks the button as followed here; the follower count is left unchanged.
     */
    @Override
    public final void onSuccess() {
        owner.followButton.setSelected(true);
    }
}
