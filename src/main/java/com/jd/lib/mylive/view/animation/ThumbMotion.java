package com.jd.lib.mylive.view.animation;

import java.util.Random;

/**
 * Random sizes and paths for the floating thumbs of ThumbsUpView, drawn anew for each thumb.
 */
final class ThumbMotion {
    private static final Random random = new Random();

    private ThumbMotion() {
    }

    /**
     * The pooled views start at scale 0.1, so a value of 10 brings a thumb to its full 41dp. The
     * result lies between 8 and 12.
     */
    static float getScale() {
        return 8.0f + random.nextFloat() * 4.0f;
    }

    /**
     * The rise as a fraction of the container's height, upwards: -0.4 to -0.6.
     */
    static float getRiseDistance() {
        return -(0.4f + random.nextFloat() * 0.2f);
    }

    /**
     * One sideways sway as a fraction of the thumb's own width: -0.5 to 0.5.
     */
    static float getHorizontalDistance() {
        return random.nextFloat() - 0.5f;
    }
}
