package com.jd.lib.mylive.qa;

import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;

/**
 * The last state, once the viewer is out or may not answer: cards are shown for watching only
 * (mode 3) and process events are ignored.
 */
final class QaWatchingState extends QaState {

    QaWatchingState(QaController controller, QaProcess process) {
        super(controller, process);
    }

    @Override
    public void showQuestion(QuestionEntity entity) {
        process.showAnswerCard(entity, 3);
    }

    @Override
    public void showResult(ResultEntity entity) {
        process.showResultCard(entity, 3);
    }

    @Override
    public void showWinner(WinnerEntity entity) {
        process.showWinnerCard(entity, 3);
    }
}
