/*
 * Starts a popup bubble's five second DismissTimer once its entry animation has finished, so the
 * countdown runs from the moment the bubble is fully shown. A cancelled entry clears isShowing so
 * another show can begin.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;

final class PopupShowListener implements Animator.AnimatorListener {
    final PopupSkuBubble bubble;

    PopupShowListener(PopupSkuBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bubble.timer = bubble.new DismissTimer();
        bubble.timer.start();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        bubble.isShowing = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
