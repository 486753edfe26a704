/*
 * Shows a centered unfollow-failed toast for a FollowRequestListener, and touches neither the
 * preference nor the owner's listener.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.widget.ToastUtils;

final class UnfollowFailToastRunnable implements Runnable {
    final FollowRequestListener owner;

    UnfollowFailToastRunnable(FollowRequestListener followRequestListener) {
        this.owner = followRequestListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastUtils.showToastInCenter("取消关注失败！");
    }
}
