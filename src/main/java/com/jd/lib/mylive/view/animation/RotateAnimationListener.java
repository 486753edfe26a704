/*
 * Advances the coupon queue through showNext once the trigger button's wiggle finishes or is
 * cancelled.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;

final class RotateAnimationListener implements Animator.AnimatorListener {
    final CouponOverlayController owner;

    RotateAnimationListener(CouponOverlayController c) {
        owner = c;
    }

    public final void onAnimationCancel(Animator animation) {
        owner.showNext();
    }

    /**
     * This is the last step of a hide sequence, so busy stays set until this point.
     */
    public final void onAnimationEnd(Animator animation) {
        owner.showNext();
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
    }
}
