/*
 * Listens to a gift banner's enter animation. When the entry ends it starts a GiftCountdownTimer
 * whose length comes from the gift's duration in seconds. If the entry is cancelled it finishes
 * the gift at once, so the next pending gift can show.
 */
package com.jd.lib.mylive.view.animation;

import android.animation.Animator;

import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.weltetia.corelib.utils.Log;

/**
 * 礼物弹幕入场
 */

final class RewardGiftEnterListener implements Animator.AnimatorListener {
    final RewardGiftView owner;
    final RewardGiftEntity gift;

    RewardGiftEnterListener(RewardGiftView owner, RewardGiftEntity gift) {
        this.owner = owner;
        this.gift = gift;
    }

    public final void onAnimationStart(Animator animation) {
        if (Log.D) {
            Log.d("MMM", "start translation : " + this.owner.rootLayout.getTranslationX() + " " + this.owner.rootLayout.getTranslationY());
        }
    }

    public final void onAnimationEnd(Animator animation) {

        // The gift's duration is in seconds. Values of 0 or below, or over 10 seconds, fall back
        // to 2700 ms. For example, 5 gives 5000 ms, 12 gives 2700 ms, and 0 gives 2700 ms.
        int duration = 2700; // 默认2.7秒
        if (gift.duration * 1000 > 10000) {
            duration = 2700;
        } else {
            if (gift.duration <= 0) {
                duration = 2700;
            } else {
                duration = gift.duration * 1000;
            }
        }
        // The tick interval equals the total time, so only onFinish matters; it starts the exit
        // animation.
        owner.countdownTimer = owner.new GiftCountdownTimer(duration, duration);
        owner.countdownTimer.start();
    }

    public final void onAnimationCancel(Animator animation) {
        // A cancelled entry never starts the timer, so the gift is finished here to clear
        // animating and move the queue on.
        owner.onGiftFinished();
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
