package com.jd.lib.mylive.qa;

import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;

/**
 * After one revival: the viewer still answers, but no further revival is offered (cards in mode
 * 2). Elimination or a room without answering leads to QaWatchingState.
 */
final class QaRevivedState extends QaState {

    QaRevivedState(QaController controller, QaProcess process) {
        super(controller, process);
    }

    @Override
    public void showQuestion(QuestionEntity entity) {
        process.showAnswerCard(entity, 2);
    }

    @Override
    public void showResult(ResultEntity entity) {
        process.showResultCard(entity, 2);
    }

    @Override
    public void showWinner(WinnerEntity entity) {
        process.showWinnerCard(entity, 2);
    }

    @Override
    public void onEliminated() {
        controller.changeState(new QaWatchingState(controller, process));
    }

    @Override
    public void onRevivalEmpty() {
        controller.changeState(new QaWatchingState(controller, process));
    }
}
