/*
 * Bridges a QaController option choice to a QuizManager.QuizAnswerCallback. It pairs the chosen
 * index with the id of the question it was built for in showQuestion.
 */
package com.jd.lib.mylive.help;

import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.view.widget.qa.QaController;

final class QuizAnswerAdapter implements QaController.QaSelectionListener {
    final QuizManager.QuizAnswerCallback callback;
    final QuestionEntity question;
    final QuizManager owner;

    QuizAnswerAdapter(QuizManager quizManager, QuizManager.QuizAnswerCallback quizAnswerCallback, QuestionEntity questionEntity) {
        this.owner = quizManager;
        this.callback = quizAnswerCallback;
        this.question = questionEntity;
    }

    @Override // com.jd.lib.mylive.view.widget.qa.QaController.QaSelectionListener
    public final void onOptionSelected(int index) {
        // A null callback drops the answer silently. The question is fixed at construction, so
        // each showQuestion installs a new adapter.
        if (this.callback != null) {
            this.callback.onAnswered(this.question.questionId, index);
        }
    }
}
