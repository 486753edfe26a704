/*
 * Unfollow success for a FollowRequestListener. Only when the owner's listener is set does it
 * store 0 under live_follow_anchor and call onSuccess, and it shows no toast.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class UnfollowSuccessRunnable implements Runnable {
    final FollowRequestListener owner;

    UnfollowSuccessRunnable(FollowRequestListener followRequestListener) {
        this.owner = followRequestListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.listener != null) {
            SharedPreferencesUtil.putInt("live_follow_anchor", 0);
            this.owner.listener.onSuccess();
        }
    }
}
