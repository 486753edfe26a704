/*
 * Receives the user's pick from the question card and commits it through an AnswerPresenter. On
 * first use it creates the presenter and the event Observable and caches both on the shared
 * QaProcess. The six commit-result observers are subscribed only when that Observable is first
 * built.
 */
package com.jd.lib.mylive.qa;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.corelib.utils.Log;
import com.jd.lib.mylive.api.AnswerPresenter;
import com.jd.lib.mylive.help.QuizManager;

final class SelectionListener implements QuizManager.QuizAnswerCallback {

    final QaProcess process;

    SelectionListener(QaProcess process) {
        this.process = process;
    }

    @Override
    public void onAnswered(String qaId, int answer) {
        Log.d(QaProcess.TAG, "onSelected");
        if (process.rewardRequester == null) {
            process.rewardRequester = new AnswerPresenter();
        }

        // Reusing the cached Observable means later answers do not add a second subscriber to any
        // event.
        Observable observable = process.observable != null
                ? process.observable
                : (process.observable = new Observable()
                .subscribe("commitUserAnswerSuccess", new CommitSuccessObserver(process))
                .subscribe("commitAnswerError", new CommitErrorObserver(process))
                .subscribe("commitAnswerResponseNull", new CommitNullObserver(process))
                .subscribe("commitAnswerServerError", new ServerErrorObserver(process))
                .subscribe("commitAnswerSubCode", new SubCodeObserver(process))
                .subscribe("answerFeedbackNull", new FeedbackNullObserver(process)));

        // The context is cast to BaseActivity, so the quiz must run inside one, or this throws
        // ClassCastException.
        process.rewardRequester.commitAnswer((BaseActivity) process.context,
                observable, process.roomId, qaId, answer);

        // showResultCard later compares this index with result.rightSelection to decide whether
        // the answer was correct.
        process.selectedIndex = answer;
    }
}
