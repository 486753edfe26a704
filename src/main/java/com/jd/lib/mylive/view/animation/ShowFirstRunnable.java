/*
 * Plays the animated show for the first entity's bubble when showFirstBubble posts it. It stores
 * that entity's start time in pendingTime, so scheduleShow skips a repeat of the same key and
 * ResetRunnable can hide the bubble. The first entity has no bubble when its start lies past the
 * end of the video, and then nothing happens.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

final class ShowFirstRunnable implements Runnable {
    final ExplainBubbleManager manager;

    ShowFirstRunnable(ExplainBubbleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.layoutByTime != null && manager.entities != null) {
            // The lookup uses the first entity in list order, not the smallest key.
            if(manager.entities.get(0) == null || manager.layoutByTime.get(manager.entities.get(0).explainStartTime) == null){
                return;
            }
            if (Log.D) {
                Log.d("MMM", "setTime VISIBLE 222");
            }
            manager.pendingTime = manager.entities.get(0).explainStartTime;
            RelativeLayout bubble = manager.layoutByTime.get(manager.entities.get(0).explainStartTime);
            Log.d("MMM", "showExplainProductAnim");
            if (bubble != null) {
                ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(bubble, "scaleX", 0.5f, 1f);
                ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(bubble, "scaleY", 0.5f, 1f);
                ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(bubble, "alpha", 0f, 1f);
                // Same entry as ShowCurrentRunnable: the bubble starts at half size, transparent
                // and 28 dp low, and reaches full size and its place over 400 ms.
                ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(bubble, "translationY", DPIUtil.dip2px(28), 0f);
                AnimatorSet scaleSet = new AnimatorSet();
                scaleSet.setDuration(400);
                scaleSet.setInterpolator(new AccelerateDecelerateInterpolator());
                scaleSet.playTogether(scaleXAnim, scaleYAnim, alphaAnim, translationYAnim);
                scaleSet.addListener(new ExplainShowListener(manager, bubble));
                scaleSet.start();
                // Made visible here because the bubble was created GONE.
                bubble.setVisibility(View.VISIBLE);
            }
        }
    }
}
