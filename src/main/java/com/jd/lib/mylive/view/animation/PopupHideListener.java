/*
 * Completes a popup bubble's exit animation by hiding the view, removing it from its container and
 * clearing isShowing so PopupSkuBubble.show accepts the next entity. A cancelled animation clears
 * the flag here and leaves the view to the end callback.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

final class PopupHideListener implements Animator.AnimatorListener {
    final PopupSkuBubble bubble;

    PopupHideListener(PopupSkuBubble bubble) {
        this.bubble = bubble;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        bubble.bubbleView.setVisibility(View.GONE);
        bubble.container.removeView(bubble.bubbleView);
        bubble.isShowing = false;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        bubble.isShowing = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
