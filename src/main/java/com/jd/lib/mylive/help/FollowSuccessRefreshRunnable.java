package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowSuccessRefreshRunnable implements Runnable {
    final FollowRequestListener owner;

    FollowSuccessRefreshRunnable(FollowRequestListener followRequestListener) {
        this.owner = followRequestListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Works like a plain follow success (already followed), but calls onCancel instead of
        // onSuccess.
        ToastUtils.showToastInCenter("关注成功！");
        if (this.owner.listener != null) {
            SharedPreferencesUtil.putInt("live_follow_anchor", 1);
            this.owner.listener.onCancel();
        }
    }
}
