/*
 * Posted when the server answers fail to an unfollow (action 2). It shows the unfollow-failed
 * toast on the activity and leaves live_follow_anchor and the callback untouched.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.widget.ToastUtils;

final class UnfollowRefusedRunnable implements Runnable {
    final FollowOrUnfollowResponseListener owner;

    UnfollowRefusedRunnable(FollowOrUnfollowResponseListener followOrUnfollowResponseListener) {
        this.owner = followOrUnfollowResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastUtils.showToast(this.owner.activity, "取消关注失败！");
    }
}
