/*
 * Drives the danmu ticker. Each run takes the first queued item from the skin, attaches it above
 * the comment list and slides it horizontally to minus 400dp over 5000 ms. An exit listener then
 * detaches the item. The runnable always reschedules itself on the skin's message handler, so it
 * keeps polling even while the queue is empty.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.utils.DPIUtil;

final class DanMuScrollRunnable implements Runnable {
    final LiveSkinView widget;

    DanMuScrollRunnable(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final void run() {
        // An empty queue skips straight to rescheduling, and nothing is shown on that run.
        if (widget.danmuViews.size() > 0) {
            DanMuItemView view = widget.danmuViews.get(0);
            // WRAP_CONTENT width, at a fixed 24dp height.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, DPIUtil.dip2px(24.0f));
            layoutParams.rightMargin = DPIUtil.dip2px(11.0f);
            layoutParams.bottomMargin = DPIUtil.dip2px(11.0f);
            // The item sits just above the comment list.
            layoutParams.addRule(RelativeLayout.ABOVE, R.id.leplayer_recycler_view);
            view.setLayoutParams(layoutParams);
            widget.contentLayout.addView(view);
            // The item is dequeued only after it has been added to the layout, so each queued view
            // is shown once.
            widget.danmuViews.remove(0);
            ObjectAnimator ofFloat;
            // The two branches differ only in the start offset and the exit listener class. For
            // example, with a 300px-wide bottom input in mode 1, translationX runs from 300 to the
            // negative pixel value of 400dp.
            if (widget.layoutMode == 1) {
                ofFloat = ObjectAnimator.ofFloat(view, "translationX", widget.bottomText.getMeasuredWidth(), -DPIUtil.dip2px(400.0f));
                ofFloat.setInterpolator(new DecelerateInterpolator());
                ofFloat.setDuration(5000);
                ofFloat.addListener(new DanMuExitListener(this, view));
                ofFloat.start();
            } else {
                ofFloat = ObjectAnimator.ofFloat(view, "translationX", widget.contentLayout.getWidth(), -DPIUtil.dip2px(400.0f));
                ofFloat.setInterpolator(new DecelerateInterpolator());
                ofFloat.setDuration(5000);
                ofFloat.addListener(new DanMuExitRightListener(this, view));
                ofFloat.start();
            }
        }
        // shows the next queued item every 2 seconds
        widget.messageHandler.postDelayed(this, 2000);
    }
}
