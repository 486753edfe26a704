package com.jd.lib.mylive.qa;

import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;

/**
 * The first state: the viewer answers, and a wrong answer may still be revived (cards in mode 1).
 * Elimination or a room without answering leads to QaWatchingState, a revival to QaRevivedState.
 */
final class QaWaitingState extends QaState {

    QaWaitingState(QaController controller, QaProcess process) {
        super(controller, process);
    }

    @Override
    public void showQuestion(QuestionEntity entity) {
        process.showAnswerCard(entity, 1);
    }

    @Override
    public void showResult(ResultEntity entity) {
        process.showResultCard(entity, 1);
    }

    @Override
    public void showWinner(WinnerEntity entity) {
        process.showWinnerCard(entity, 1);
    }

    @Override
    public void onEliminated() {
        controller.changeState(new QaWatchingState(controller, process));
    }

    @Override
    public void onRevived() {
        controller.changeState(new QaRevivedState(controller, process));
    }

    @Override
    public void onRevivalEmpty() {
        controller.changeState(new QaWatchingState(controller, process));
    }
}
