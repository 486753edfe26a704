package com.jd.lib.mylive.view.widget.qa;

import com.jd.lib.mylive.help.CountDown;

/**
 * The answering time of the card: ticks redraw its countdown, the end closes the answering.
 */
final class AnswerCountDown extends CountDown {
    final QaController owner;

    AnswerCountDown(QaController owner, long millisInFuture, long countdownInterval) {
        super(millisInFuture, countdownInterval);
        this.owner = owner;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        owner.onAnswerTick(millisUntilFinished);
    }

    @Override
    public final void onFinish() {
        owner.onAnswerTimeUp();
    }
}
