/*
 * Hides the manager's current icon with GONE when run; LotteryIconManager.hide posts it through
 * its handler, and it does nothing while no icon has been created.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.weltetia.corelib.utils.Log;

final class LotteryHideTask implements Runnable {
    final LotteryIconManager owner;

    LotteryHideTask(LotteryIconManager lotteryIconManager) {
        this.owner = lotteryIconManager;
    }

    @Override
    public final void run() {
        if (this.owner.iconView != null) {
            if (Log.D) {
                Log.e("MMM", "mLotteryIcon.setVisibility(View.GONE)");
            }
            this.owner.iconView.setVisibility(View.GONE);
        }
    }
}
