/*
 * Follows the lifecycle of one lottery view for the skin. Finishing drops the head of the skin's
 * lottery list and removes this view. Reset posts a re-enable runnable onto the skin. Each tick
 * forwards the remaining count to the share view's countdown.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

final class LotteryListener implements LotteryView.LotteryListener {
    final LiveSkinView liveView;
    final LotteryView lotteryView;

    LotteryListener(LiveSkinView liveView, LotteryView lotteryView) {
        this.liveView = liveView;
        this.lotteryView = lotteryView;
    }

    @Override
    final public void onLotteryFinished() {
        OKLog.d("MMM", " mLotteryList size is " + liveView.lotteryList.size());
        // Guarded so that a finish with an empty list only removes the view.
        if (liveView.lotteryList.size() > 0) {
            liveView.lotteryList.remove(liveView.lotteryList.get(0));
        }
        liveView.lotteryContainer.removeView(lotteryView);
        // Counts are taken after the removal. For example, 2 lotteries before the finish leave 1
        // and take this branch; 3 or more leave the flag and views untouched.
        if (liveView.lotteryList.size() == 1) {
            liveView.floatIconPending = false;
            if (liveView.layoutMode != 0 && liveView.lotteryContainer.getChildAt(0) != null) {
                liveView.lotteryContainer.getChildAt(0).setVisibility(View.VISIBLE);
            }
        } else if (liveView.lotteryList.size() == 0) {
            // When the list empties, the float icon is marked pending, and its layout is redone
            // here only in layoutMode 1.
            liveView.floatIconPending = true;
            if (liveView.layoutMode == 1) {
                liveView.updateFloatIconLayout(liveView.layoutMode);
            }
        }
    }

    @Override
    final public void onLotteryReset() {
        liveView.post(new ReEnableLotteryRunnable(this));
    }

    @Override
    final public void onLotteryTick(long ticks) {
        liveView.shareView.showLotteryCountdown(ticks, lotteryView);
    }
}
