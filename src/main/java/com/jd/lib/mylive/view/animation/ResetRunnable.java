/*
 * Runs after cancelPendingShow empties the handler queue. It hides the bubble under pendingTime
 * and clears that key, then cancels the latest hide countdown so that countdown does not later
 * fade a bubble that is already hidden.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

final class ResetRunnable implements Runnable {
    final ExplainBubbleManager manager;

    ResetRunnable(ExplainBubbleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.layoutByTime != null && manager.layoutByTime.get(manager.pendingTime) != null) {
            (manager.layoutByTime.get(manager.pendingTime)).setVisibility(View.GONE);
            manager.pendingTime = -1;
        }
        if (manager.dismissTimer != null) {
            manager.dismissTimer.cancel();
        }
    }
}
