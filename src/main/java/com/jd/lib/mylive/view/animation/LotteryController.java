/*
 * Starts a lottery countdown on a LotteryView and keeps it in timer so LotteryCountDown can cancel
 * it when it finishes.
 */
package com.jd.lib.mylive.view.animation;

import android.content.Context;

import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.view.widget.LiveSkinView;
import com.jd.lib.mylive.view.widget.LotteryView;

public final class LotteryController {
    private Context context;
    LiveSkinView panel;
    CountDown timer;

    public LotteryController(Context context, LiveSkinView liveSkinView) {
        this.context = context;
        this.panel = liveSkinView;
    }

    public final void showLotteryCountdown(long seconds, LotteryView lotteryView) {
        if (this.panel != null) {
            // Seconds become milliseconds, e.g. 10 gives a 10000 ms countdown; with no panel
            // nothing starts and timer keeps its old value.
            this.timer = new LotteryCountDown(this, seconds * 1000, lotteryView).start();
        }
    }
}
