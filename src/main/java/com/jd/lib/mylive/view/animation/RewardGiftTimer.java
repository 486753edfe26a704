/*
 * Times the continuous-watch interval. Each onTick call adds 1000 to the owner's elapsedMillis,
 * which startTimer uses to resume after a stop. On finish the count resets to 0, the timer stops
 * and a type 0 watch reward is requested.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.help.CountDown;
import com.weltetia.corelib.utils.Log;

final class RewardGiftTimer extends CountDown {
    final RewardGiftUtils owner;

    RewardGiftTimer(RewardGiftUtils owner, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onTick(long tinckInterval) {
        // 每隔1s累加一次观看时长
        owner.elapsedMillis = owner.elapsedMillis + 1000;
    }

    @Override
    public final void onFinish() {
        if (Log.D) {
            Log.d("MMM", "RewardGiftUtils onFinish");
        }
        owner.elapsedMillis = 0;
        owner.pauseTimer();
        owner.earnGift(0);
    }

}
