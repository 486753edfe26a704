/*
 * Per-frame listener of the screenState 0 height animation in moveToAlignTop; it writes each
 * animated int as the video frame's height.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class AlignTopUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoViewControl owner;

    AlignTopUpdateListener(VideoViewControl owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (owner.videoFrame != null) {
            // The animator was built with ofInt, so the value is an Integer; the cast to
            // RelativeLayout.LayoutParams needs the frame's parent to be a RelativeLayout.
            int val = (Integer) animation.getAnimatedValue();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.videoFrame.getLayoutParams();
            layoutParams.height = val;
            owner.videoFrame.setLayoutParams(layoutParams);
        }
    }
}
