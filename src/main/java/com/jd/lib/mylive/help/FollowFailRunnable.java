/*
 * Takes the same steps as FollowFailCallbackRunnable for a failed follow: it writes 0 under
 * live_follow_anchor, shows a centered follow-failed toast, then calls onFailure on the owner's
 * listener if it is set.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowFailRunnable implements Runnable {
    final FollowRequestListener owner;

    FollowFailRunnable(FollowRequestListener followRequestListener) {
        this.owner = followRequestListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SharedPreferencesUtil.putInt("live_follow_anchor", 0);
        ToastUtils.showToastInCenter("关注失败！");
        if (this.owner.listener != null) {
            this.owner.listener.onFailure();
        }
    }
}
