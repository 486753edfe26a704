/*
 * Follows the tip's show animation. The view becomes visible as the animation starts, and at its
 * end a new three-second TipCountdownTimer is stored on the owner and started, which later runs
 * the hide animation. On cancel isShowing is cleared and no countdown starts.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

final class TipShowListener implements Animator.AnimatorListener {
    final RewardTipView owner;

    TipShowListener(RewardTipView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        owner.tipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 重新启动一个定时器，
        owner.countdown = owner.new TipCountdownTimer();
        owner.countdown.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.isShowing = false;
    }
}
