/*
 * Plays the animated show for the bubble whose key scheduleShow stored in pendingTime, 800 ms
 * after that call. It returns without effect after release, when pendingTime has been cleared, or
 * when no bubble matches. When the animation ends, ExplainShowListener takes over by starting the
 * hide countdown and attaching the click handler.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

final class ShowCurrentRunnable implements Runnable {
    final ExplainBubbleManager manager;

    ShowCurrentRunnable(ExplainBubbleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.layoutByTime != null) {
            if (Log.D) {
                Log.d("MMM", "setTime VISIBLE 111");
            }
            if (manager.pendingTime > -1) {
                if(manager.layoutByTime.get(manager.pendingTime) == null){
                    return;
                }
                RelativeLayout bubble = manager.layoutByTime.get(manager.pendingTime);
                Log.d("MMM", "showExplainProductAnim");
                if (bubble != null) {
                    ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bubble, "scaleX", 0.5f, 1f);
                    ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(bubble, "scaleY", 0.5f, 1f);
                    ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bubble, "alpha", 0f, 1f);
                    // Over 400 ms the bubble grows from half size, fades in and rises 28 dp into
                    // place.
                    ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(bubble, "translationY", DPIUtil.dip2px(28), 0f);
                    AnimatorSet scaleSet = new AnimatorSet();
                    scaleSet.setDuration(400);
                    scaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
                    scaleSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim, translationYAnim);
                    scaleSet.addListener(new ExplainShowListener(manager, bubble));
                    scaleSet.start();
                    // Made visible here because bubbles are created GONE and resetBubble sets them
                    // GONE again.
                    bubble.setVisibility(View.VISIBLE);
                    return;
                }
            }
        }
    }
}
