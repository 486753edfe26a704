/*
 * Runnable that sets the given lottery view to enabled whenever it is executed, for example after
 * being posted.
 */
package com.jd.lib.mylive.view.widget;

final class EnableLotteryViewRunnable implements Runnable {
    final LiveSkinView liveView;
    final LotteryView lotteryView;

    EnableLotteryViewRunnable(LiveSkinView liveView, LotteryView lotteryView) {
        this.liveView = liveView;
        this.lotteryView = lotteryView;
    }

    @Override
    final public void run() {
        lotteryView.setEnabled(true);
    }
}
