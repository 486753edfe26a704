/*
 * Reacts to the end of an animated show of an explanation bubble. When the show completes, it
 * starts the hide countdown and makes the bubble clickable; when the show is cancelled, the bubble
 * is reset instead.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.widget.RelativeLayout;

import com.jd.lib.mylive.model.entity.ExplainSkuEntity;
import com.weltetia.corelib.utils.Log;

final class ExplainShowListener implements Animator.AnimatorListener {
    final ExplainBubbleManager manager;
    final RelativeLayout layout;

    ExplainShowListener(ExplainBubbleManager manager, RelativeLayout layout) {
        this.manager = manager;
        this.layout = layout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The new timer replaces the manager's reference, so release and ResetRunnable can cancel
        // only this latest one.
        manager.dismissTimer = manager.new ExplainHideTimer(layout);
        manager.dismissTimer.start();
        // entityByLayout is null after release, and a bubble without an entity stays unclickable.
        if (manager.entityByLayout != null) {
            final ExplainSkuEntity entity = manager.entityByLayout.get(layout);
            if (layout != null && entity != null) {
                layout.setOnClickListener(new ExplainClickListener(manager, entity));
            }
        }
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
