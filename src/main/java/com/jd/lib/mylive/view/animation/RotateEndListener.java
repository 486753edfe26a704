/*
 * Listens to the button's rotation wobble. When the wobble ends or is cancelled, it advances the
 * recommended product queue.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;

/**
 * 按钮晃动动画结束后展示下一个商品
 */

final class RotateEndListener implements Animator.AnimatorListener {
    final RecommendProductView owner;

    RotateEndListener(RecommendProductView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The busy flag is cleared only here for this path, after both the card exit and the
        // wobble have ended.
        this.owner.advanceQueue();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        this.owner.advanceQueue();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
