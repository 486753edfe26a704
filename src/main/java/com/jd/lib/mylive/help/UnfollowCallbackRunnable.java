/*
 * Posted after the server answers success to an unfollow (action 2). With a callback set it stores
 * 0 under live_follow_anchor and passes the action to onResult, and otherwise it does nothing.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class UnfollowCallbackRunnable implements Runnable {
    final FollowOrUnfollowResponseListener owner;

    UnfollowCallbackRunnable(FollowOrUnfollowResponseListener followOrUnfollowResponseListener) {
        this.owner = followOrUnfollowResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.owner.callback != null) {
            SharedPreferencesUtil.putInt("live_follow_anchor", 0);
            this.owner.callback.onResult(this.owner.action);
        }
    }
}
