/*
 * Ends the landscape hide animation of a coupon card. The card is removed from the container, then
 * the trigger button wiggles before the queue advances, or the queue advances at once when there
 * is no button.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

final class CouponHideAnimationListener implements Animator.AnimatorListener {
    final CouponOverlayController owner;

    CouponHideAnimationListener(CouponOverlayController c) {
        owner = c;
    }

    public final void onAnimationCancel(Animator animation) {
        // A cancelled hide still advances the queue, so busy is cleared.
        owner.showNext();
    }

    public final void onAnimationEnd(Animator animation) {
        owner.couponView.setVisibility(View.GONE);
        owner.container.removeView(owner.couponView);
        if (owner.triggerButton != null) {
            // The swing shrinks from -30 to 15 degrees and returns to 0, leaving the button
            // upright after 700 ms.
            ObjectAnimator animRotate = ObjectAnimator.ofFloat(owner.triggerButton, "rotation",
                    0f, -30f, 25f, -20f, 15f, 0f);
            animRotate.setDuration(700);
            animRotate.setInterpolator(new AccelerateDecelerateInterpolator());
            animRotate.addListener(new RotateAnimationListener(owner));
            animRotate.start();
        } else {
            owner.showNext();
        }
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
    }
}
