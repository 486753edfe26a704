/*
 * Ends the portrait hide animation, in which the card shrank while following a curve. The card is
 * hidden and removed from the container, then the trigger button wiggles before the queue
 * advances, or the queue advances at once when there is no button.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.weltetia.corelib.utils.Log;

final class CouponTranslateEndListener implements Animator.AnimatorListener {
    final CouponOverlayController owner;

    CouponTranslateEndListener(CouponOverlayController c) {
        owner = c;
    }

    public final void onAnimationCancel(Animator animation) {
        // A cancelled hide still advances the queue, which clears busy.
        owner.showNext();
    }

    public final void onAnimationEnd(Animator animation) {
        if (Log.D) {
            Log.d("MMMMM", "end2 translation : " + owner.couponView.getTranslationX() + " " + owner.couponView.getTranslationY());
        }
        // Removal leaves no stale card behind; the next show inflates a new one.
        owner.couponView.setVisibility(View.GONE);
        owner.container.removeView(owner.couponView);
        if (owner.triggerButton != null) {
            // Six keyframes split the 700 ms interpolated run into five equal fractions, ending at
            // 0 degrees.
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
        if (Log.D) {
            Log.d("MMMMM", "start2 translation : " + owner.couponView.getTranslationX() + " " + owner.couponView.getTranslationY());
        }
    }
}
