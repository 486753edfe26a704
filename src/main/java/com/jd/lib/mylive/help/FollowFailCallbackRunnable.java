/*
 * Handles a failed follow made through a FollowRequestListener. It stores 0 under
 * live_follow_anchor, shows a centered follow-failed toast, then calls onFailure on the owner's
 * listener when one is set.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowFailCallbackRunnable implements Runnable {
    final FollowRequestListener owner;

    FollowFailCallbackRunnable(FollowRequestListener followRequestListener) {
        this.owner = followRequestListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The reset and the toast happen even when no listener is set.
        SharedPreferencesUtil.putInt("live_follow_anchor", 0);
        ToastUtils.showToastInCenter("关注失败！");
        if (this.owner.listener != null) {
            this.owner.listener.onFailure();
        }
    }
}
