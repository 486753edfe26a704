/*
 * Completes a bubble's fade-out from ExplainHideTimer by passing it to resetBubble, which hides
 * it, restores scale and alpha and clears pendingTime. On a cancel the platform also reports the
 * end, so resetBubble can run twice; repeating its steps gives the same result.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.widget.RelativeLayout;

import com.weltetia.corelib.utils.Log;

final class ExplainHideListener implements Animator.AnimatorListener {
    final ExplainBubbleManager manager;
    final RelativeLayout layout;

    ExplainHideListener(ExplainBubbleManager manager, RelativeLayout layout) {
        this.manager = manager;
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        manager.resetBubble(layout);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (Log.D) {
            Log.d("MMM", "onAnimationCancel");
        }
        manager.resetBubble(layout);
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
