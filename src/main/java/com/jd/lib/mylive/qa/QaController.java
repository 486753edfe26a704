/*
 * The public entry point of the live quiz. It forwards questions, results and winners, along with
 * the elimination, revival and revival-empty events raised by QaProcess, to whichever QaState is
 * current. Room detail skips the state and goes straight to QaProcess.initUserState. The
 * controller builds its QaProcess with itself as the event listener, so events from the process
 * come back here and are routed to the state.
 */
package com.jd.lib.mylive.qa;

import android.content.Context;

import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.weltetia.corelib.utils.Log;

public class QaController implements QaCallback, QaEventListener {
    private final static String TAG = "LiveQA" + QaController.class.getSimpleName();

    private QaProcess process;
    private QaState state;

    public QaController(Context context, String liveId) {
        if (Log.D) {
            Log.d(TAG, "start QA process");
        }
        this.process = new QaProcess(context, liveId, this);
        // The first state is a QaWaitingState that shares this controller and the same process;
        // after that the state changes only through changeState.
        this.state = new QaWaitingState(QaController.this, this.process);
    }

    /**
     * Logs the old and new state class names; the new state must not be null, because its class is
     * read for the log.
     */
    public final void changeState(QaState state) {
        Log.i(TAG, String.format("answer state: %s -> %s",
                this.state.getClass().getSimpleName(),
                state.getClass().getSimpleName()));

        this.state = state;
    }

    @Override
    public final void showLiveDetail(LiveDetailEntity entity) {

        // Room detail always goes to the process, so it is handled the same way whatever the
        // state.
        process.initUserState(entity);
    }

    @Override
    public final void onRevivalEmpty() {
        state.onRevivalEmpty();
    }

    @Override
    public final void showQuestion(QuestionEntity entity) {
        // This and the other forwarding calls go to the state that changeState set last, or to the
        // waiting state if it was never called.
        state.showQuestion(entity);
    }

    @Override
    public final void onEliminated() {
        state.onEliminated();
    }

    @Override
    public final void onRevived() {
        state.onRevived();
    }

    @Override
    public final void showResult(ResultEntity entity) {
        state.showResult(entity);
    }

    @Override
    public final void showWinner(WinnerEntity entity) {
        state.showWinner(entity);
    }
}
