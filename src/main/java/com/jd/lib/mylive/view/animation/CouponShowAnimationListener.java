/*
 * Watches the portrait entrance animation of a coupon card. When it ends, a portrait
 * AutoDismissTimer is stored on the controller and started, so the card hides 3 seconds later; a
 * cancel advances the queue instead.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;

import com.weltetia.corelib.utils.Log;

final class CouponShowAnimationListener implements Animator.AnimatorListener {
    final CouponOverlayController owner;

    CouponShowAnimationListener(CouponOverlayController c) {
        owner = c;
    }

    public final void onAnimationCancel(Animator animation) {
        owner.showNext();
    }

    public final void onAnimationEnd(Animator animation) {
        Log.e("MMM", "onAnimationEnd");
        // Replaces any earlier timer reference held by the controller.
        owner.dismissTimer = owner.new AutoDismissTimer(false);
        owner.dismissTimer.start();

        if (Log.D) {
            Log.d("MMMMM", "end translation : " + owner.couponView.getTranslationX() + " " + owner.couponView.getTranslationY());
        }
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationStart(Animator animation) {
        if (Log.D) {
            Log.d("MMMMM", "start translation : " + owner.couponView.getTranslationX() + " " + owner.couponView.getTranslationY());
        }
    }
}
