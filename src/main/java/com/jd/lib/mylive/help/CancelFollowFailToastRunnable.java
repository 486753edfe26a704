/*
 * Shows the unfollow-failed toast on the listener's activity. FollowOrUnfollowResponseListener
 * posts it to the activity handler when an unfollow request (action 2) errors.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.widget.ToastUtils;

final class CancelFollowFailToastRunnable implements Runnable {
    final FollowOrUnfollowResponseListener owner;

    CancelFollowFailToastRunnable(FollowOrUnfollowResponseListener followOrUnfollowResponseListener) {
        this.owner = followOrUnfollowResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastUtils.showToast(this.owner.activity, "取消关注失败！");
    }
}
