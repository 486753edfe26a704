/*
 * Quintic ease-out interpolator, f(t) = (t − 1)^5 + 1: 0 maps to 0, 0.5 to 0.96875, and 1 to 1.
 */
package com.jd.lib.mylive.view.widget;

import android.view.animation.Interpolator;

final class QuinticEaseOutInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float fraction) {
        fraction -= 1.0f;
        return (((((fraction * fraction) * fraction) * fraction) * fraction) + 1.0f);
    }
}
