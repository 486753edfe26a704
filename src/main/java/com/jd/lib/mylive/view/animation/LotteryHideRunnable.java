package com.jd.lib.mylive.view.animation;

final class LotteryHideRunnable implements Runnable {
    final LotteryAnimatorListener listener;

    LotteryHideRunnable(LotteryAnimatorListener lotteryAnimatorListener) {
        this.listener = lotteryAnimatorListener;
    }

    @Override
    public final void run() {
        // 8 is View.GONE, so the faded view stops taking layout space.
        this.listener.view.setVisibility(8);
    }
}
