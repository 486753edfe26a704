/*
 * Posted when the server answers fail to a follow (action 1). It resets live_follow_anchor to 0
 * and shows the follow-failed toast on the activity, and leaves the callback untold.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowRefusedRunnable implements Runnable {
    final FollowOrUnfollowResponseListener owner;

    FollowRefusedRunnable(FollowOrUnfollowResponseListener followOrUnfollowResponseListener) {
        this.owner = followOrUnfollowResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SharedPreferencesUtil.putInt("live_follow_anchor", 0);
        ToastUtils.showToast(this.owner.activity, "关注失败！");
    }
}
