package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.widget.ToastUtils;

final class CancelFollowFailContextRunnable implements Runnable {
    final FollowResponseListener2 owner;

    CancelFollowFailContextRunnable(FollowResponseListener2 followResponseListener2) {
        this.owner = followResponseListener2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Shown when the server answers fail to an unfollow. Nothing else changes.
        ToastUtils.showToast(this.owner.activity, "取消关注失败！");
    }
}
