/*
 * Follow-success step for a FollowRequestListener. The centered follow-succeeded toast always
 * shows, but the write of 1 under live_follow_anchor and the onSuccess call happen only when the
 * owner's listener is set.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowSuccessRunnable implements Runnable {
    final FollowRequestListener owner;

    FollowSuccessRunnable(FollowRequestListener followRequestListener) {
        this.owner = followRequestListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastUtils.showToastInCenter("关注成功！");
        if (this.owner.listener != null) {
            SharedPreferencesUtil.putInt("live_follow_anchor", 1);
            this.owner.listener.onSuccess();
        }
    }
}
