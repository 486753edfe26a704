/*
 * Drives a lottery view's countdown, ticking each second and turning milliseconds into whole
 * seconds. For type 1 the remaining time covers both the wait and the lottery's duration. The
 * shown time therefore subtracts duration until only duration is left, and then switches to the
 * ongoing display.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.model.entity.LiveLotteryEntity;

final class LotteryCountDownTimer extends CountDown {
    final int type;
    final LotteryView view;
    final LiveLotteryEntity lottery;

    LotteryCountDownTimer(LotteryView view, long millisInFuture, int type, LiveLotteryEntity lottery) {
        super(millisInFuture, 1000L);
        this.view = view;
        this.type = type;
        this.lottery = lottery;
    }

    @Override
    final public void onTick(long l) {
        // Integer division, for example 12,400 ms becomes 12 s.
        l = l / 1000L;
        if (type == 1) {
            // 两次抽奖的中间时间
            if (l > lottery.duration) {
                // Example: 70 s left with a duration of 60 shows 10 s until the lottery starts.
                view.updateTime(l - lottery.duration);
            } else {
                // 抽奖中的时间
                view.showOngoing();
                view.updateTime(l);
            }
        } else {
            view.updateTime(l);
        }
        // In the last 10 seconds, while the view has not started, each tick updates the state and
        // is passed to the listener.
        if (l <= 10 && !view.hasStarted) {
            view.updateState();
            if (view.listener != null) {
                view.listener.onLotteryTick(l);
            }
        }
    }

    @Override
    final public void onFinish() {
        if (view.listener != null) {
            view.listener.onLotteryFinished();
        }
        view.countDown.cancel();
    }
}
