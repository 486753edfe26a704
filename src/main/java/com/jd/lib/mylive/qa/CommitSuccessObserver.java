/*
 * Receives the encrypted answer feedback after a commit succeeds and stores it on the shared
 * QaProcess, where showResultCard later decrypts it.
 */
package com.jd.lib.mylive.qa;

import com.weltetia.common.listui.Observable;
import com.weltetia.corelib.utils.Log;

final class CommitSuccessObserver implements Observable.Action<String> {
    final QaProcess process;

    CommitSuccessObserver(QaProcess process) {
        this.process = process;
    }

    @Override
    public void call(String encryptedAnswerFeedback) {
        if (Log.D) {
            Log.d(QaProcess.TAG, "commitUserAnswerSuccess, receive encryptedAnswerFeedback");
        }
        // showAnswerCard clears this field for each new question, so only the feedback for the
        // current question is kept.
        process.encryptedFeedback = encryptedAnswerFeedback;
    }
}
