/*
 * Per-frame listener of the screenState 0 animation in moveToNormalState, writing each animated
 * int as the video frame's height.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoViewControl owner;

    HeightUpdateListener(VideoViewControl owner) {
        this.owner = owner;
    }
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int val = (Integer) animation.getAnimatedValue();
        // There is no null check here because moveToNormalState only builds this animator when
        // videoFrame is not null.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) owner.videoFrame.getLayoutParams();
        layoutParams.height = val;
        owner.videoFrame.setLayoutParams(layoutParams);
    }
}
