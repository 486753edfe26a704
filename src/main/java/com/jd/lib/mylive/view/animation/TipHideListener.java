/*
 * Finishes the tip's hide animation. On a normal end the view is set to gone, removed from the
 * container, and isShowing is cleared so the next show() can run. On cancel only isShowing is
 * cleared, and the view stays attached.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

final class TipHideListener implements Animator.AnimatorListener {
    final RewardTipView owner;

    TipHideListener(RewardTipView owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.tipView.setVisibility(View.GONE);
        owner.container.removeView(owner.tipView);
        owner.isShowing = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        owner.isShowing = false;
    }
}
