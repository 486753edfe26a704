/*
 * Dismiss callback set by QuizManager.showWinner. Dismissing the winner dialogs reports status 0
 * to the QuizStatusCallback, or nothing if the caller passed none.
 */
package com.jd.lib.mylive.help;

import com.jd.lib.mylive.view.widget.qa.QaDialogs;

final class QuizWatchAdapter implements QaDialogs.DismissCallback {
    final QuizManager.QuizStatusCallback callback;
    final QuizManager owner;

    QuizWatchAdapter(QuizManager quizManager, QuizManager.QuizStatusCallback quizStatusCallback) {
        this.owner = quizManager;
        this.callback = quizStatusCallback;
    }

    @Override // com.jd.lib.mylive.view.widget.qa.QaDialogs.DismissCallback
    public final void onDismiss() {
        if (this.callback != null) {
            this.callback.onStatusChanged(0);
        }
    }
}
