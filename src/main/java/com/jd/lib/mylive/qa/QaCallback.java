/*
 * Entry points through which room data reaches the quiz: a question, its result, the winner list
 * and the room detail. QaController and QaState both implement it, so the controller can forward
 * each call to its current state.
 */
package com.jd.lib.mylive.qa;

import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;

public interface QaCallback {

    void showQuestion(QuestionEntity entity);

    void showResult(ResultEntity entity);

    void showWinner(WinnerEntity entity);

    void showLiveDetail(LiveDetailEntity entity);
}
