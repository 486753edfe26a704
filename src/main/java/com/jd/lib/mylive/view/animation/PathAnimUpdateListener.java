/*
 * Moves the recommended product card along a path on each frame of a ValueAnimator: the animated
 * value is a distance along the path, turned into an x/y point by PathMeasure and written to the
 * card's translation.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

/**
 * 按路径长度的动画值更新弹框位置
 */
final class PathAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final RecommendProductView owner;
    final PathMeasure pathMeasure;
    final float[] position;

    PathAnimUpdateListener(RecommendProductView owner, PathMeasure pathMeasure, float[] position) {
        this.owner = owner;
        this.pathMeasure = pathMeasure;
        this.position = position;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float)animation.getAnimatedValue();
        // A value of 0 gives the path start and pathMeasure.getLength() gives its end; the tangent
        // is not needed, so null is passed, and the same position array is reused every frame.
        this.pathMeasure.getPosTan(value, this.position, null);
        this.owner.popupLayout.setTranslationX(this.position[0]);
        this.owner.popupLayout.setTranslationY(this.position[1]);
    }
}
