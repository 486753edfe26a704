/*
 * Runs the lottery countdown for LotteryController as a CountDown with a one-second interval. Each
 * onTick pulses the view with a scale set, and onFinish fades it out over 100 ms, whose end
 * listener then hides it. onFinish also cancels the countdown held in the controller's timer
 * field, which LotteryController assigns when it starts this one.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.ObjectAnimator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.view.widget.LotteryView;

final class LotteryCountDown extends CountDown {
    final LotteryController controller;
    final LotteryView view;

    LotteryCountDown(LotteryController lotteryController, long millisInFuture, LotteryView lotteryView) {
        // The 1000 ms interval matches the two 500 ms halves of the pulse in onTick.
        super(millisInFuture, 1000L);
        this.controller = lotteryController;
        this.view = lotteryView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Each tick pulses the view. It scales up to 1.05 over 500 ms, then back down starting at
        // 500 ms, filling the one-second tick. The pivot is relative to the view itself, and
        // 0.5 is its centre.
        AnimationSet animationSet = new AnimationSet(false);
        // The set is built with shareInterpolator false, so each scale keeps the linear
        // interpolator set on it.
        ScaleAnimation grow = new ScaleAnimation(1.0f, 1.05f, 1.0f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        grow.setDuration(500L);
        grow.setInterpolator(new LinearInterpolator());
        ScaleAnimation shrink = new ScaleAnimation(1.05f, 1.0f, 1.05f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(500L);
        shrink.setStartOffset(500L);
        shrink.setInterpolator(new LinearInterpolator());
        animationSet.addAnimation(grow);
        animationSet.addAnimation(shrink);
        this.view.startAnimation(animationSet);
    }

    @Override
    public final void onFinish() {
        LotteryView lotteryView = this.view;
        // A null view skips the fade, but the timer is still cancelled.
        if (lotteryView != null) {
            // Fade the lottery view out, then hide it.
            ObjectAnimator animator = ObjectAnimator.ofFloat(lotteryView, "alpha", 1.0f, 0.0f);
            animator.setDuration(100L);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new LotteryAnimatorListener(this.controller, lotteryView));
            animator.start();
        }
        this.controller.timer.cancel();
    }
}
