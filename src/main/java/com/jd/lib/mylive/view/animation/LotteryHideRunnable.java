package com.jd.lib.mylive.view.animation;

import android.view.View;

final class LotteryHideRunnable implements Runnable {
    final LotteryAnimatorListener listener;

    LotteryHideRunnable(LotteryAnimatorListener lotteryAnimatorListener) {
        this.listener = lotteryAnimatorListener;
    }

    @Override
    public final void run() {
        // Hidden with GONE, so the faded view stops taking layout space.
        this.listener.view.setVisibility(View.GONE);
    }
}
