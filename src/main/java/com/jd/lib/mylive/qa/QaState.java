/*
 * The base of the quiz states that QaController delegates to. By default each event is either
 * dropped silently or, for questions, results and winners, logged as a warning with the calling
 * frames. Subtypes such as QaWaitingState override the events they handle, using the controller to
 * switch state and the shared process to act.
 */
package com.jd.lib.mylive.qa;

import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.weltetia.corelib.utils.Log;

public class QaState implements QaCallback, QaEventListener {
    protected final QaController controller;
    protected final QaProcess process;

    public QaState(QaController controller, QaProcess process) {
        this.controller = controller;
        this.process = process;
    }

    private static void warnIgnored(String method) {
        RuntimeException ex = new RuntimeException("<" + method + ">" + "is ignored.\n");
        StackTraceElement[] stack = ex.getStackTrace();
        // keep only the frames of the callers that triggered the ignored event
        ex.setStackTrace(new StackTraceElement[]{ stack[4], stack[5], stack[6], stack[7] });

        Log.w("BaseState", ex);
    }

    /**
     * Final and empty: QaController sends room detail straight to QaProcess, so no state ever
     * receives it.
     */
    @Override
    public final void showLiveDetail(LiveDetailEntity entity) {
    }

    @Override
    public void onRevivalEmpty() {
    }

    @Override
    public void showQuestion(QuestionEntity entity) {
        warnIgnored("showAnswerCard");
    }

    @Override
    public void onEliminated() {
    }

    @Override
    public void onRevived() {
    }

    @Override
    public void showResult(ResultEntity entity) {
        warnIgnored("showResultCard");
    }

    @Override
    public void showWinner(WinnerEntity entity) {
        warnIgnored("showWinnerCard");
    }
}
