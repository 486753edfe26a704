/*
 * Runnable that sets the given lottery view to GONE, so it leaves the layout and takes no space,
 * whenever it is executed.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class HideLotteryRunnable implements Runnable {
    final LiveSkinView liveView;
    final LotteryView lotteryView;

    HideLotteryRunnable(LiveSkinView liveView, LotteryView lotteryView) {
        this.liveView = liveView;
        this.lotteryView = lotteryView;
    }

    @Override
    final public void run() {
        lotteryView.setVisibility(View.GONE);
    }
}
