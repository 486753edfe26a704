/*
 * Installed by QuizManager.startCountdown as the QaPopupManager close listener. When the popup
 * closes it reports status 2 to the QuizStatusCallback, or does nothing if none was given.
 */
package com.jd.lib.mylive.help;

import com.jd.lib.mylive.view.widget.qa.QaPopupManager;

final class QuizCloseAdapter implements QaPopupManager.CloseListener {
    final QuizManager.QuizStatusCallback callback;
    final QuizManager owner;

    QuizCloseAdapter(QuizManager quizManager, QuizManager.QuizStatusCallback quizStatusCallback) {
        this.owner = quizManager;
        this.callback = quizStatusCallback;
    }

    @Override // com.jd.lib.mylive.view.widget.qa.QaPopupManager.CloseListener
    public final void onClose() {
        if (this.callback != null) {
            this.callback.onStatusChanged(2);
        }
    }
}
