/*
 * Posted when the server answers hasFollowed, for either action. With a callback set it stores 1
 * under live_follow_anchor and calls onSuccess, and without one it does nothing.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class FollowSuccessNotifyRunnable implements Runnable {
    final FollowOrUnfollowResponseListener owner;

    FollowSuccessNotifyRunnable(FollowOrUnfollowResponseListener followOrUnfollowResponseListener) {
        this.owner = followOrUnfollowResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.callback != null) {
            SharedPreferencesUtil.putInt("live_follow_anchor", 1);
            this.owner.callback.onSuccess();
        }
    }
}
