/*
 * Moves the image along a path on each animator frame. The animated Float is read as a distance
 * along the PathMeasure's path, and the point there becomes the image's translation.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.ValueAnimator;
import android.graphics.PathMeasure;

import com.facebook.drawee.view.SimpleDraweeView;

final class FlyImageUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ProductBagView owner;
    final PathMeasure measure;
    final SimpleDraweeView image;

    FlyImageUpdateListener(ProductBagView owner, PathMeasure measure, SimpleDraweeView image) {
        this.owner = owner;
        this.measure = measure;
        this.image = image;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float[] pos = new float[2];
        float value = (Float) animation.getAnimatedValue();
        // getPosTan clamps the distance to 0..length, so values outside that range pin the image
        // to an end of the path.
        measure.getPosTan(value, pos, null);
        image.setTranslationX(pos[0]);
        image.setTranslationY(pos[1]);
    }
}
