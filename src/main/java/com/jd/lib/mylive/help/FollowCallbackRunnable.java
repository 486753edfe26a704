/*
 * Runs on the activity handler after the server answers success to a follow (action 1). It stores
 * 1 under live_follow_anchor and passes the action to the callback's onResult.
 */
package com.jd.lib.mylive.help;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

final class FollowCallbackRunnable implements Runnable {
    final FollowOrUnfollowResponseListener owner;

    FollowCallbackRunnable(FollowOrUnfollowResponseListener followOrUnfollowResponseListener) {
        this.owner = followOrUnfollowResponseListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // With no callback nothing happens, not even the preference write.
        if (this.owner.callback != null) {
            SharedPreferencesUtil.putInt("live_follow_anchor", 1);
            this.owner.callback.onResult(this.owner.action);
        }
    }
}
