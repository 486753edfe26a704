/*
 * Cleans up one scrolling danmu item when its translation animation finishes. It clears the item's
 * animation and removes the item from the skin's content layout, where DanMuScrollRunnable added
 * it in layout mode 1.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.Animator;

import com.weltetia.corelib.utils.Log;

final class DanMuExitListener implements Animator.AnimatorListener {
    final DanMuItemView view;
    final DanMuScrollRunnable adapter;

    DanMuExitListener(DanMuScrollRunnable danMuScrollRunnable, DanMuItemView danMuItemView) {
        this.adapter = danMuScrollRunnable;
        this.view = danMuItemView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (Log.D) {
            Log.d("MMM", "showNewTextView onAnimationEnd");
        }

        // Each scroll run attaches a new item, so detaching it here keeps finished items from
        // piling up in the content layout.
        this.view.clearAnimation();
        adapter.widget.contentLayout.removeView(this.view);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
