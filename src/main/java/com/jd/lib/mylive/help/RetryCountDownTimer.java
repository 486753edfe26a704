/*
 * Countdown built with 15000 ms for both CountDown arguments; ticks do nothing, and onFinish shows
 * the busy-room error with the 刷新看看 button.
 */
package com.jd.lib.mylive.help;

final class RetryCountDownTimer extends CountDown {
    final PlayPrepareTask owner;

    RetryCountDownTimer(PlayPrepareTask timer) {
        super(15000L, 15000L);
        this.owner = timer;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        this.owner.liveRoom.showErrorTipView("直播太火爆了，请稍后重试", "刷新看看");
    }
}
