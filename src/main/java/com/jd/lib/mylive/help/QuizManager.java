package com.jd.lib.mylive.help;

import android.content.Context;

import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.jd.lib.mylive.view.widget.qa.QaController;
import com.jd.lib.mylive.view.widget.qa.QaDialogs;
import com.jd.lib.mylive.view.widget.qa.QaPopupManager;

/**
 * Drives the quiz UI through one QaDialogs instance, which the QaController also receives.
 */
public final class QuizManager {
    private final Context context;
    private QaDialogs winnerView;
    private QaController questionView;

    public interface QuizAnswerCallback {
        void onAnswered(String qaId, int answer);
    }

    public interface QuizStatusCallback {
        void onStatusChanged(int status);
    }

    public QuizManager(Context context) {
        this.context = context;
        // The controller is built with this same dialogs instance.
        QaDialogs qaDialogs = new QaDialogs();
        this.winnerView = qaDialogs;
        this.questionView = new QaController(context, qaDialogs);
    }

    public final void dismissQuiz() {
        LiveUtils.doNothing();
        QaDialogs qaDialogs = this.winnerView;
        if (qaDialogs != null) {
            qaDialogs.showAnswerView(this.context);
        }
    }

    /**
     * Dismissing this countdown reports status 1 to the callback.
     */
    public final void showCountdown(String qrUrl, String nickName, String imageUrl, String inviteCode, QuizStatusCallback quizStatusCallback) {
        LiveUtils.doNothing();
        if (this.questionView == null || this.winnerView == null) {
            return;
        }
        this.winnerView.setShortInfo(qrUrl, nickName, imageUrl, inviteCode);
        this.winnerView.setDismissCallback(new QuizPublishAdapter(this, quizStatusCallback));
        this.questionView.show();
    }

    /**
     * questionEntity must not be null, because its fields are read without a check.
     */
    public final void showQuestion(QuestionEntity questionEntity, int state, int revivalNum, boolean canRevive, QuizAnswerCallback quizAnswerCallback) {
        LiveUtils.doNothing();
        if (this.questionView != null) {
            this.questionView.setAnswerState(revivalNum, canRevive, 0);
            this.questionView.setQuestion(questionEntity.question, questionEntity.options);
            this.questionView.setSelectionListener(new QuizAnswerAdapter(this, quizAnswerCallback, questionEntity));
            // Mode 3 selects the watch status. Any other value selects the normal answer status.
            this.questionView.setStatus(state != 3 ? QaController.QaStatus.STATUS_ANSWER_NORMAL : QaController.QaStatus.STATUS_ANSWER_WATCH);
        }
    }

    public final void showResult(ResultEntity resultEntity, int selected, int state, int revivalNum, boolean canRevive, int addedRevivalNum, boolean correct) {
        LiveUtils.doNothing();
        if (this.questionView != null) {
            this.questionView.setAnswerState(revivalNum, canRevive, addedRevivalNum);
            this.questionView.setResult(selected, resultEntity.rightSelection, resultEntity.question, resultEntity.options, resultEntity.distributions, resultEntity.distributionStrs);
            // Wrong is the default. Mode 3 takes priority over correctness, so a watcher with correct
            // true still gets the watch status.
            QaController.QaStatus qaStatus = QaController.QaStatus.STATUS_PUBLISH_WRONG;
            if (state == 3) {
                qaStatus = QaController.QaStatus.STATUS_PUBLISH_WATCH;
            } else if (correct) {
                qaStatus = QaController.QaStatus.STATUS_PUBLISH_CORRECT;
            }
            this.questionView.setStatus(qaStatus);
        }
    }

    /**
     * Dismissing the winner dialog reports status 0, unlike the countdown's 1. winnerEntity must
     * not be null.
     */
    public final void showWinner(WinnerEntity winnerEntity, String qrUrl, String nickName, String imageUrl, String inviteCode, String message, QuizStatusCallback quizStatusCallback) {
        LiveUtils.doNothing();
        if (this.winnerView != null) {
            this.winnerView.setFullInfo(qrUrl, nickName, imageUrl, inviteCode, winnerEntity.unit, winnerEntity.qnum, winnerEntity.totalWithoutSelf, winnerEntity.prize, winnerEntity.cash);
            this.winnerView.setDismissCallback(new QuizWatchAdapter(this, quizStatusCallback));
            this.winnerView.showConfirmDialog(this.context, winnerEntity.totalWithoutSelf, winnerEntity.prize, winnerEntity.unit, message);
        }
    }

    /**
     * Goes straight to the popup singleton and does not use either view field.
     */
    public final void updateQuizState(int revivalNum) {
        LiveUtils.doNothing();
        QaPopupManager.getInstance().show(this.context, revivalNum);
    }

    public final void showWinnerList(WinnerEntity winnerEntity, String str) {
        LiveUtils.doNothing();
        if (this.winnerView != null) {
            this.winnerView.showWinnerDialog(this.context, winnerEntity.prize, winnerEntity.totalWinner, winnerEntity.winners, winnerEntity.unit, str);
        }
    }

    /**
     * Info and close listener are set before show, so the popup opens with them. Closing it
     * reports status 2.
     */
    public final void startCountdown(int revivalNum, String qrUrl, String nickName, String imageUrl, String inviteCode, QuizStatusCallback quizStatusCallback) {
        LiveUtils.doNothing();
        QaPopupManager.getInstance().setInfo(qrUrl, nickName, imageUrl, inviteCode);
        QaPopupManager.getInstance().setCloseListener(new QuizCloseAdapter(this, quizStatusCallback));
        QaPopupManager.getInstance().show(this.context, revivalNum);
    }
}
