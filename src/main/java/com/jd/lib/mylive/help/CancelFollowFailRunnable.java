/*
 * Runnable that shows a centered toast saying cancelling a follow failed; the constructor keeps
 * the given FollowRequestListener as host.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.widget.ToastUtils;

final class CancelFollowFailRunnable implements Runnable {
    final FollowRequestListener host;

    CancelFollowFailRunnable(FollowRequestListener host) {
        this.host = host;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter("取消关注失败！");
    }
}
