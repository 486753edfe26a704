/*
 * Listens to the gift banner's exit animation. It removes the banner when the exit ends, and it
 * finishes the gift whether the exit ends or is cancelled.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;
import android.view.View;

/**
 * 礼物弹幕退场
 */

final class RewardGiftExitListener implements Animator.AnimatorListener {

    final RewardGiftView owner;

    RewardGiftExitListener(RewardGiftView owner) {
        this.owner = owner;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        // The banner is hidden and detached before onGiftFinished, because that call may inflate
        // the next banner straight away.
        owner.rootLayout.setVisibility(View.GONE);
        owner.parentLayout.removeView(owner.rootLayout);
        owner.onGiftFinished();
    }

    public final void onAnimationCancel(Animator animation) {
        // Cancellation also finishes the gift, so the pending queue is not stalled.
        owner.onGiftFinished();
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
