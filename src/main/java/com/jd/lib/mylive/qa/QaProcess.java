/*
 * Holds one user's quiz state for a room and drives the QuizManager view through each round.
 * initUserState takes the room detail and sets answering rights, the revival count and the share
 * countdown. showAnswerCard shows a question and clears the previous feedback, and
 * CommitSuccessObserver stores the encrypted feedback for the committed answer. showResultCard
 * decrypts that feedback with the result's key to decide between correct, revived and eliminated,
 * and showWinnerCard uses it for the final screen. Fields such as context, roomId and observable
 * are shared with helper classes in this package.
 */
package com.jd.lib.mylive.qa;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.api.AnswerPresenter;
import com.jd.lib.mylive.help.CipherHelper;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.help.QuizManager;
import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.jd.lib.mylive.model.entity.qa.AnswerFeedbackEntity;
import com.jd.lib.mylive.model.entity.qa.QuestionEntity;
import com.jd.lib.mylive.model.entity.qa.ResultEntity;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.jd.lib.mylive.view.widget.qa.QaDialogs;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.utils.PersonalInfoManager;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

public class QaProcess {
    final static String TAG = "LiveQA" + QaProcess.class.getSimpleName();

    /**
     * Set by CommitSuccessObserver after a commit and cleared whenever the next question is shown.
     */
    String encryptedFeedback;
    private AnswerFeedbackEntity feedback;
    Context context;
    String roomId;
    /**
     * The option the user picked, written by SelectionListener and compared with the result's
     * right selection.
     */
    int selectedIndex;
    AnswerPresenter rewardRequester;
    Observable observable;

    private LiveDetailEntity liveDetail;
    /**
     * The revival count last confirmed by room detail or by decrypted feedback; each result
     * measures how many revivals it added against this value.
     */
    private int revivalNum = 0;

    private QuizManager view;
    private final QaEventListener listener;

    public QaProcess(Context context, String liveId, QaEventListener listener) {
        this.listener = listener;
        this.view = new QuizManager(context);
        this.context = context;
        this.roomId = liveId;
    }

    public final void initUserState(LiveDetailEntity entity) {
        Log.d(TAG, "initUserState");

        // Without room detail nothing changes, so revivalNum and liveDetail keep their earlier
        // values.
        if (entity == null || view == null) return;

        // The two checks run in order, so a quiz room whose allowedAnswer is not 1 ends with
        // answering disabled and the listener told that revival is empty.
        if (entity.isQuiz == 1) {
            LiveUtils.doNothing();
            QaDialogs.setAnswerEnabled(true);
        }

        if (entity.allowedAnswer != 1) {
            LiveUtils.doNothing();
            QaDialogs.setAnswerEnabled(false);
            listener.onRevivalEmpty();
        }

        if (entity.quizStarted == 1) {
            String liveId = entity.id;
            // room in which the user was already weeded out
            String roomId = SharedPreferencesUtil.getString("qa_room_id_weed_out", "");
            // The card is dismissed unless this room matches the stored weeded-out room; an empty
            // id on either side also leads to dismissal.
            boolean hasWeededOut = !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(liveId)
                    && liveId.equals(roomId);

            if (!hasWeededOut) {
                view.dismissQuiz();
            }
        }

        // Logged-in users with share data get the revival countdown with the invite details;
        // everyone else only gets the revival count updated.
        if (LiveUtils.isLoggedIn() && entity.quizShare != null) {
            view.startCountdown(entity.revivalNum,
                    entity.quizShare.qrCodeUrl,
                    PersonalInfoManager.getInstance().getNickName(),
                    entity.quizShare.shareImg,
                    entity.quizShare.inviteCode,
                    new InitShareTracker(this));
        } else {
            view.updateQuizState(entity.revivalNum);
        }
        // Saved after the view calls, so later results compare their feedback against this count
        // and can reuse the share data.
        revivalNum = entity.revivalNum;
        liveDetail = entity;
    }

    public final void showAnswerCard(QuestionEntity entity, int state) {
        Log.d(TAG, "showAnswerCard");

        if (entity != null && view != null) {
            // Dropping the old feedback means that a result with no fresh commit falls back to
            // having no feedback, instead of using the last round's.
            encryptedFeedback = null;
            // Revival is offered only in state 1 with at least one revival left, using the count
            // from before this question.
            boolean canRevive = isRevivalAvailable(state, revivalNum);
            view.showQuestion(entity, state, revivalNum, canRevive,
                    new SelectionListener(this));
        }

    }

    public final void showResultCard(ResultEntity result, int state) {
        Log.d(TAG, "showResultCard");

        if (result != null && view != null) {
            // If nothing was committed, or decryption returns null or throws, no feedback is used
            // for this result.
            this.feedback = null;
            if (!TextUtils.isEmpty(encryptedFeedback)) {
                try {
                    AnswerFeedbackEntity feedback = decryptFeedback(encryptedFeedback, result.key);
                    if (feedback != null) {
                        this.feedback = feedback;
                    } else {
                        Log.w(TAG, "decrypt result: entity is null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.w(TAG, "encrypted answer feedback is empty");
            }

            // The feedback's count is used when feedback is present; otherwise the stored count
            // carries over unchanged.
            int revivalNum;
            if (feedback == null) {
                Log.w(TAG, "mAnswerFeedbackEntity is null");
                revivalNum = this.revivalNum;
            } else {
                revivalNum = feedback.revivalNum;
            }
            boolean canRevive = isRevivalAvailable(state, revivalNum);
            // Example: with a stored count of 2, feedback of 3 gives 1 added and feedback of 2
            // gives 0; feedback of 1 gives -1, the value used for any decrease.
            int addedRevivalNum = revivalNum >= this.revivalNum
                    ? revivalNum - this.revivalNum
                    : -1;
            // Stored before the branch, so later calls see the new count even when no feedback
            // decided the outcome.
            this.revivalNum = revivalNum;

            // In state 3, or with no feedback, the result is shown with no selection (-1), no
            // revival offered and no correct mark, and no listener event is raised.
            if (3 == state || feedback == null) {
                this.view.showResult(result, -1, state, revivalNum, false, addedRevivalNum, false);
            } else {
                // A correct pick is checked first; a wrong pick is revived only when the feedback
                // has both useRevival and allowed equal to 1.
                if (selectedIndex == result.rightSelection) {
                    // 答对
                    this.view.showResult(result, selectedIndex, state, revivalNum, canRevive, addedRevivalNum, true);
                } else if (feedback.useRevival == 1 && feedback.allowed == 1) {
                    // 答错复活
                    this.view.showResult(result, selectedIndex, state, revivalNum, true, addedRevivalNum, false);
                    listener.onRevived();
                } else {
                    // 答错，拒绝复活
                    this.view.showResult(result, selectedIndex, state, revivalNum, false, addedRevivalNum, false);

                    if (liveDetail != null && liveDetail.quizShare != null) {
                        this.view.showCountdown(liveDetail.quizShare.qrCodeUrl,
                                PersonalInfoManager.getInstance().getNickName(),
                                liveDetail.quizShare.shareImg,
                                liveDetail.quizShare.inviteCode,
                                new ResultShareTracker(this));

                        // Recording this room lets initUserState recognise it on a later load and
                        // keep the quiz card instead of dismissing it.
                        SharedPreferencesUtil.putString("qa_room_id_weed_out", liveDetail.id);
                    }
                    LiveUtils.doNothing();
                    QaDialogs.setAnswerEnabled(false);
                    listener.onEliminated();
                }

                // Runs for every result outside state 3 that has feedback, including elimination,
                // and refreshes the countdown with the new count.
                if (LiveUtils.isLoggedIn() && liveDetail != null && liveDetail.quizShare != null) {
                    this.view.startCountdown(revivalNum, liveDetail.quizShare.qrCodeUrl,
                            PersonalInfoManager.getInstance().getNickName(),
                            liveDetail.quizShare.shareImg,
                            liveDetail.quizShare.inviteCode,
                            new ResultRevivalTracker(this));
                } else {
                    this.view.updateQuizState(revivalNum);
                }
                this.revivalNum = revivalNum;
            }
        }
    }

    public final void showWinnerCard(WinnerEntity entity, int state) {
        Log.d(TAG, "showWinnerCard");

        // Needs the room detail saved by initUserState, because both branches read its rank
        // description.
        if (liveDetail == null || view == null || entity == null) return;

        // As in showResultCard, state 3 or missing feedback shows only the plain winner list.
        if (3 == state || feedback == null) {
            view.showWinnerList(entity, liveDetail.quizRankDesc);
            LiveUtils.doNothing();
            QaDialogs.setAnswerEnabled(false);
        } else {
            if (feedback.isWinner == 1) {
                if (feedback.allowed == 1) {
                    // A winner with allowed set to 1 gets the share screen and countdown only when
                    // logged in with share data; otherwise this branch shows nothing.
                    if (LiveUtils.isLoggedIn() && liveDetail.quizShare != null) {
                        Log.e(TAG, "successful!");
                        view.showWinner(entity,
                                liveDetail.quizShare.qrCodeUrl,
                                PersonalInfoManager.getInstance().getNickName(),
                                liveDetail.quizShare.successShareImg,
                                liveDetail.quizShare.inviteCode,
                                liveDetail.quizWinnerDesc,
                                new WinnerShareTracker(this));

                        view.startCountdown(feedback.revivalNum,
                                liveDetail.quizShare.qrCodeUrl,
                                PersonalInfoManager.getInstance().getNickName(),
                                liveDetail.quizShare.shareImg,
                                liveDetail.quizShare.inviteCode,
                                new WinnerRevivalTracker(this));
                    }
                } else {
                    Log.w(TAG, "all fail");
                    view.showWinnerList(entity, liveDetail.quizRankDesc);
                }
            } else {
                view.showWinnerList(entity, liveDetail.quizRankDesc);
            }
            // Every path that has feedback takes over the feedback's revival count and ends with
            // answering disabled.
            revivalNum = feedback.revivalNum;
            LiveUtils.doNothing();
            QaDialogs.setAnswerEnabled(false);
        }
    }

    /**
     * Example: state 1 with 2 revivals gives true; state 1 with 0 revivals, or any other state,
     * gives false.
     */
    private static boolean isRevivalAvailable(int state, int revivalNum) {
        return 1 == state && revivalNum > 0;
    }

    /**
     * The payload and the key are both Base64-decoded before decryption. A null decryption or a
     * JSON parse failure returns null; any other exception reaches the catch in showResultCard.
     */
    private static AnswerFeedbackEntity decryptFeedback(String encryptedAnswerFeedback, String key) {
        if (Log.D) {
            Log.d(TAG, "decryptAnswerFeedback, data: " + encryptedAnswerFeedback);
        }

        byte[] byteDecryptFeedback = CipherHelper.decrypt(CipherHelper.decodeBase64(encryptedAnswerFeedback),
                CipherHelper.decodeBase64(key));
        String strDecryptFeedback = null;
        AnswerFeedbackEntity feedback = null;

        if (byteDecryptFeedback != null) {
            // The bytes become text in the platform default charset before JSON binding.
            strDecryptFeedback = new String(byteDecryptFeedback);
            try {
                feedback = JDJSON.parseObject(strDecryptFeedback, AnswerFeedbackEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.w(TAG, "====> com.alibaba.fastjson.JSONException");
                Log.w(TAG, "strDecryptFeedback " + strDecryptFeedback);
            }
        }

        return feedback;
    }
}
