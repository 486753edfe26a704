/*
 * Waits for the lottery fade-out to end, then posts a LotteryHideRunnable to the controller's
 * panel to hide the view; start, cancel and repeat are ignored.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;

import com.jd.lib.mylive.view.widget.LotteryView;

final class LotteryAnimatorListener implements Animator.AnimatorListener {
    final LotteryController controller;
    final LotteryView view;

    LotteryAnimatorListener(LotteryController lotteryController, LotteryView lotteryView) {
        this.controller = lotteryController;
        this.view = lotteryView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The hide is queued on the panel rather than done inside the animator callback.
        this.controller.panel.post(new LotteryHideRunnable(this));
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
