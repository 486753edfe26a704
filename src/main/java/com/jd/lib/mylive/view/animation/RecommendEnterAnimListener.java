/*
 * Listens to the card's enter animation. When the animation ends it starts a DismissTimer that
 * later plays the curved exit, and when it is cancelled it hands control back to the product
 * queue. The start and end handlers also log the card's translation when debug logging is on.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;

import com.weltetia.corelib.utils.Log;

/**
 * 商品出现动画结束监听
 */
final class RecommendEnterAnimListener implements Animator.AnimatorListener {
    final RecommendProductView owner;

    RecommendEnterAnimListener(RecommendProductView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (Log.D) {
            Log.d("MMMMM", "start translation : " + this.owner.popupLayout.getTranslationX() + " " + this.owner.popupLayout.getTranslationY());
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        Log.e("MMM", "onAnimationEnd");
        // scaleDown false selects the curved-path exit in DismissTimer.onFinish, which is the exit
        // that matches this slide-in entry.
        this.owner.dismissTimer = this.owner.new DismissTimer(false);
        this.owner.dismissTimer.start(); // 执行卡片 自动消失3s after
        if (Log.D) {
            Log.d("MMMMM", "end translation : " + this.owner.popupLayout.getTranslationX() + " " + this.owner.popupLayout.getTranslationY());
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        // A cancelled entry never starts the timer, so advanceQueue is called here to clear the
        // busy flag; without it no later card could be shown.
        this.owner.advanceQueue();
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
