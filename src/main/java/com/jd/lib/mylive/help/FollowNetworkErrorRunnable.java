/*
 * Posted by FollowOrUnfollowResponseListener.onError when a follow request (action 1) errors. It
 * resets live_follow_anchor to 0 and shows the follow-failed toast on the listener's activity, and
 * tells no callback.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowNetworkErrorRunnable implements Runnable {
    final FollowOrUnfollowResponseListener owner;

    FollowNetworkErrorRunnable(FollowOrUnfollowResponseListener followOrUnfollowResponseListener) {
        this.owner = followOrUnfollowResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SharedPreferencesUtil.putInt("live_follow_anchor", 0);
        ToastUtils.showToast(this.owner.activity, "关注失败！");
    }
}
