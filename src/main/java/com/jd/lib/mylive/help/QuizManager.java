/*
 * Drives the live quiz UI. One QaDialogs and one QaController are made together in the
 * constructor, with the controller built on the dialogs, and they show the countdown, questions,
 * results and winners. The process-wide QaPopupManager singleton shows the countdown popup.
 * Callers pass callbacks that small adapters wrap: dismissing the countdown reports status 1,
 * dismissing the winner dialog reports 0, closing the popup reports 2, and picking an option
 * reports the question id and index.
 */
package com.jd.lib.mylive.help;

import android.content.Context;

import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.jd.lib.mylive.view.widget.qa.QaController;
import com.jd.lib.mylive.view.widget.qa.QaDialogs;
import com.jd.lib.mylive.view.widget.qa.QaPopupManager;

public final class QuizManager {
    private final Context context;
    private QaDialogs qaDialogs;
    private QaController qaController;

    public interface QuizAnswerCallback {
        void onAnswered(String qaId, int answer);
    }

    public interface QuizStatusCallback {
        void onStatusChanged(int status);
    }

    public QuizManager(Context context) {
        this.context = context;
        QaDialogs qaDialogs = new QaDialogs();
        this.qaDialogs = qaDialogs;
        this.qaController = new QaController(context, qaDialogs);
    }

    /**
     * Despite its name, shows the late-arrival tip (StartTipDialog): QaProcess calls it when a
     * viewer enters a room whose quiz has already started.
     */
    public final void dismissQuiz() {
        LiveUtils.doNothing();
        if (this.qaDialogs != null) {
            this.qaDialogs.showAnswerView(this.context);
        }
    }

    /**
     * Loads the short sharing info into the dialogs and sets a QuizPublishAdapter, so dismissal
     * reports status 1, then shows the controller. It does nothing unless both controller and
     * dialogs exist.
     */
    public final void showCountdown(String qrUrl, String nickName, String imageUrl, String inviteCode, QuizStatusCallback quizStatusCallback) {
        LiveUtils.doNothing();
        if (this.qaController == null || this.qaDialogs == null) {
            return;
        }
        this.qaDialogs.setShortInfo(qrUrl, nickName, imageUrl, inviteCode);
        this.qaDialogs.setDismissCallback(new QuizPublishAdapter(this, quizStatusCallback));
        this.qaController.show();
    }

    /**
     * questionEntity must be non-null, since its fields are read with no check. State 3 gives
     * STATUS_ANSWER_WATCH and any other value, such as 1, gives STATUS_ANSWER_NORMAL.
     */
    public final void showQuestion(QuestionEntity questionEntity, int state, int revivalNum, boolean canRevive, QuizAnswerCallback quizAnswerCallback) {
        LiveUtils.doNothing();
        if (this.qaController != null) {
            // The added-revival argument is 0 here, and only showResult passes a real count.
            this.qaController.setAnswerState(revivalNum, canRevive, 0);
            this.qaController.setQuestion(questionEntity.question, questionEntity.options);
            // Each call installs a new adapter tied to this question, so an answer reports this
            // question's id.
            this.qaController.setSelectionListener(new QuizAnswerAdapter(this, quizAnswerCallback, questionEntity));
            this.qaController.setStatus(state != 3 ? QaController.QaStatus.STATUS_ANSWER_NORMAL : QaController.QaStatus.STATUS_ANSWER_WATCH);
        }
    }

    /**
     * Shows the viewer's selection against the right one, with the answer distribution, then a
     * publish status chosen from state and correct.
     */
    public final void showResult(ResultEntity resultEntity, int selected, int state, int revivalNum, boolean canRevive, int addedRevivalNum, boolean correct) {
        LiveUtils.doNothing();
        if (this.qaController != null) {
            this.qaController.setAnswerState(revivalNum, canRevive, addedRevivalNum);
            this.qaController.setResult(selected, resultEntity.rightSelection, resultEntity.question, resultEntity.options, resultEntity.distributions, resultEntity.distributionStrs);
            // Wrong is the default. Mode 3 takes priority over correctness, so a watcher with correct
            // true still gets the watch status.
            QaController.QaStatus qaStatus = QaController.QaStatus.STATUS_PUBLISH_WRONG;
            // For example, state 1 with correct true ends on STATUS_PUBLISH_CORRECT, state 1 with
            // correct false stays on STATUS_PUBLISH_WRONG, and state 3 gives STATUS_PUBLISH_WATCH
            // either way.
            if (state == 3) {
                qaStatus = QaController.QaStatus.STATUS_PUBLISH_WATCH;
            } else if (correct) {
                qaStatus = QaController.QaStatus.STATUS_PUBLISH_CORRECT;
            }
            this.qaController.setStatus(qaStatus);
        }
    }

    /**
     * Fills the dialogs with sharing info plus the winner's unit, question count, totals, prize
     * and cash. It sets a QuizWatchAdapter so dismissal reports status 0, then opens the confirm
     * dialog with message.
     */
    public final void showWinner(WinnerEntity winnerEntity, String qrUrl, String nickName, String imageUrl, String inviteCode, String message, QuizStatusCallback quizStatusCallback) {
        LiveUtils.doNothing();
        if (this.qaDialogs != null) {
            this.qaDialogs.setFullInfo(qrUrl, nickName, imageUrl, inviteCode, winnerEntity.unit, winnerEntity.qnum, winnerEntity.totalWithoutSelf, winnerEntity.prize, winnerEntity.cash);
            this.qaDialogs.setDismissCallback(new QuizWatchAdapter(this, quizStatusCallback));
            this.qaDialogs.showConfirmDialog(this.context, winnerEntity.totalWithoutSelf, winnerEntity.prize, winnerEntity.unit, message);
        }
    }

    /**
     * Shows the shared popup again with a new revival count, and sets neither info nor a close
     * listener, unlike startCountdown.
     */
    public final void updateQuizState(int revivalNum) {
        LiveUtils.doNothing();
        QaPopupManager.getInstance().show(this.context, revivalNum);
    }

    /**
     * Opens the winner-list dialog from the entity's prize, total winners, winner list and unit
     * plus str, and installs no dismiss callback.
     */
    public final void showWinnerList(WinnerEntity winnerEntity, String str) {
        LiveUtils.doNothing();
        if (this.qaDialogs != null) {
            this.qaDialogs.showWinnerDialog(this.context, winnerEntity.prize, winnerEntity.totalWinner, winnerEntity.winners, winnerEntity.unit, str);
        }
    }

    /**
     * Sets sharing info and a close adapter that reports status 2 on the process-wide
     * QaPopupManager, then shows it with the revival count. It has no null guard because it uses
     * neither this instance's dialogs nor its controller.
     */
    public final void startCountdown(int revivalNum, String qrUrl, String nickName, String imageUrl, String inviteCode, QuizStatusCallback quizStatusCallback) {
        LiveUtils.doNothing();
        QaPopupManager.getInstance().setInfo(qrUrl, nickName, imageUrl, inviteCode);
        QaPopupManager.getInstance().setCloseListener(new QuizCloseAdapter(this, quizStatusCallback));
        QaPopupManager.getInstance().show(this.context, revivalNum);
    }
}
