/*
 * Listens to the shrink-and-drop exit used in layout mode 1. When it ends, it removes the card and
 * either wobbles the button or advances the queue. Cancelling the exit also advances the queue.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * 视图消失动画结束后移除视图并执行按钮晃动动画
 */
final class RecommendExitListener implements Animator.AnimatorListener {
    final RecommendProductView owner;

    RecommendExitListener(RecommendProductView owner) {
        this.owner = owner;
    }

    public final void onAnimationStart(Animator animation) {
    }

    //移除弹框后晃动按钮
    public final void onAnimationEnd(Animator animation) {
        // The card is hidden and removed before the button wobble starts.
        this.owner.popupLayout.setVisibility(View.GONE);
        this.owner.container.removeView(this.owner.popupLayout);
        // The button rotation runs only after removal; its RotateEndListener calls advanceQueue
        // when the rotation ends or is cancelled.
        if (this.owner.button != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.owner.button, "rotation", 0.0F, -30.0F, 25.0F, -20.0F, 15.0F, 0.0F);
            animator.setDuration(700L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new RotateEndListener(this.owner));
            animator.start();
        } else {
            // Without a button there is no follow-up animation, so the queue is advanced here.
            this.owner.advanceQueue();
        }

    }

    public final void onAnimationCancel(Animator animation) {
        // Cancelling the exit must still clear the busy flag through advanceQueue.
        this.owner.advanceQueue();
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
