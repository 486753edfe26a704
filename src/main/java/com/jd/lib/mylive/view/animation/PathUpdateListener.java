/*
 * Moves the coupon card along the hide path one frame at a time, turning an animated distance into
 * a translation.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

final class PathUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CouponOverlayController owner;
    final PathMeasure measure;
    final float[] points;

    PathUpdateListener(CouponOverlayController owner, PathMeasure measure, float[] points) {
        this.owner = owner;
        this.measure = measure;
        this.points = points;
    }

    public final void onAnimationUpdate(ValueAnimator anim) {
        final float value = (Float) anim.getAnimatedValue();
        // Fills points with the x and then the y of the point at that distance; no tangent is
        // requested.
        measure.getPosTan(value, points, null);
        owner.couponView.setTranslationX(points[0]);
        owner.couponView.setTranslationY(points[1]);
    }
}
