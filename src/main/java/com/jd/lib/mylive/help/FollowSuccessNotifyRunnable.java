package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class FollowSuccessNotifyRunnable implements Runnable {
    final FollowResponseListener2 owner;

    FollowSuccessNotifyRunnable(FollowResponseListener2 followResponseListener2) {
        this.owner = followResponseListener2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.callback != null) {
            SharedPreferencesUtil.putInt("live_follow_anchor", 1);
            // Reports an existing follow through onSuccess rather than onResult, so no action code
            // is passed.
            this.owner.callback.onSuccess();
        }
    }
}
