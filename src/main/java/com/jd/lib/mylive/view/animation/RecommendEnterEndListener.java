/*
 * Listens to the curved-path exit of the product card. When the exit ends it removes the card and,
 * if a button exists, plays a rotation wobble on it whose RotateEndListener advances the queue.
 * With no button, or if the exit is cancelled, the queue is advanced at once. In every branch the
 * busy flag is cleared only through advanceQueue.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.weltetia.corelib.utils.Log;

/**
 * 商品沿路径消失动画监听
 */
final class RecommendEnterEndListener implements Animator.AnimatorListener {
    final RecommendProductView owner;

    RecommendEnterEndListener(RecommendProductView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (Log.D) {
            Log.d("MMMMM", "start2 translation : " + this.owner.popupLayout.getTranslationX() + " " + this.owner.popupLayout.getTranslationY());
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (Log.D) {
            Log.d("MMMMM", "end2 translation : " + this.owner.popupLayout.getTranslationX() + " " + this.owner.popupLayout.getTranslationY());
        }
        // The card is hidden before it is detached, so it cannot flash at its final scaled
        // position.
        this.owner.popupLayout.setVisibility(View.GONE);
        this.owner.container.removeView(this.owner.popupLayout);
        if (this.owner.button != null) {
            // The rotation swings between decreasing angles (-30, 25, -20, 15 degrees) and settles
            // back at 0 over 700 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(this.owner.button, "rotation", 0.0F, -30.0F, 25.0F, -20.0F, 15.0F, 0.0F);
            animator.setDuration(700L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addListener(new RotateEndListener(this.owner));
            animator.start();
        } else {
            // No button to wobble, so the next card is released immediately instead of after the
            // rotation.
            this.owner.advanceQueue();
        }

    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled exit still has to release the queue, or busy would stay true.
        this.owner.advanceQueue();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
