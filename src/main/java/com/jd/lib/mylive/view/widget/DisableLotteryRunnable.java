/*
 * Runnable that sets the given lottery view to disabled whenever it is executed, for example after
 * being posted.
 */
package com.jd.lib.mylive.view.widget;

final class DisableLotteryRunnable implements Runnable {
    final LiveSkinView liveView;
    final LotteryView lotteryView;

    DisableLotteryRunnable(LiveSkinView liveView, LotteryView lotteryView) {
        this.liveView = liveView;
        this.lotteryView = lotteryView;
    }

    @Override
    final public void run() {
        lotteryView.setEnabled(false);
    }
}
