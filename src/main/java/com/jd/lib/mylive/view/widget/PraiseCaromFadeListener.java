/*
 * Hides the praise carom view once its animator ends; the start, cancel and repeat callbacks do
 * nothing.
 */
package com.jd.lib.mylive.view.widget;

import android.animation.Animator;
import android.view.View;

final class PraiseCaromFadeListener implements Animator.AnimatorListener {
    final PraiseCaromAnimView view;

    PraiseCaromFadeListener(PraiseCaromAnimView view) {
        this.view = view;
    }

    @Override
    final public void onAnimationStart(Animator animator) {
    }

    @Override
    final public void onAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE, so the hidden view also stops taking layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    final public void onAnimationCancel(Animator animator) {
    }

    @Override
    final public void onAnimationRepeat(Animator animator) {
    }
}
