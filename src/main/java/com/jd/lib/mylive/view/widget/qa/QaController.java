package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.CountDown;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz answer card at the top of the screen: status head with countdown, revival cards,
 * question and options. The answering statuses count down ANSWER_TIME and take one choice; the
 * publish statuses show the votes of each option and hide after 5 s. show() puts up the "you are
 * out" notice through the QaDialogs this card was built with.
 */
public final class QaController {
    /**
     * Answering time in ms. CountDownView takes the remaining ms on its 10000 scale.
     */
    static final long ANSWER_TIME = 10000L;
    private static final long TICK_INTERVAL = 40L;

    public enum QaStatus {
        STATUS_ANSWER_NORMAL,
        STATUS_ANSWER_WATCH,
        STATUS_PUBLISH_WATCH,
        STATUS_PUBLISH_CORRECT,
        STATUS_PUBLISH_WRONG
    }

    public interface QaSelectionListener {
        void onOptionSelected(int index);
    }

    private final Context context;
    private final QaDialogs qaDialogs;
    private final QaDialogs.AutoDismissDialog cardDialog;
    private final TextView questionText;
    private final LinearLayout answerParent;
    private final CountDownView countDownView;
    private final HeadStatusView headStatusView;
    private final HealthPointView healthView;
    private final List<AnswerItemView> items = new ArrayList<>();
    private QaSelectionListener selectionListener;
    private CountDown countDown;
    private QaStatus status;
    private int selected = -1;
    private int rightSelection = -1;
    private List<Integer> distributions;
    private List<String> distributionStrs;

    public QaController(Context context, QaDialogs qaDialogs) {
        this.context = context;
        this.qaDialogs = qaDialogs;
        View cardView = LayoutInflater.from(context).inflate(R.layout.view_qa_answer_card, null);
        questionText = (TextView) cardView.findViewById(R.id.question_text);
        answerParent = (LinearLayout) cardView.findViewById(R.id.answer_parent);
        countDownView = (CountDownView) cardView.findViewById(R.id.count_down_view);
        headStatusView = (HeadStatusView) cardView.findViewById(R.id.head_status_view);
        healthView = (HealthPointView) cardView.findViewById(R.id.health_view);
        cardView.findViewById(R.id.close_view).setOnClickListener(new CloseCardListener(this));
        cardDialog = new QaDialogs.AutoDismissDialog(context, cardView);
    }

    public final void setSelectionListener(QaSelectionListener listener) {
        this.selectionListener = listener;
    }

    /**
     * Rebuilds one option row per entry of options.
     */
    public final void setQuestion(String question, List<String> options) {
        questionText.setText(question);
        answerParent.removeAllViews();
        items.clear();
        if (options == null) {
            return;
        }
        int width = DPIUtil.getWidth() - DPIUtil.dip2px(40);
        int height = DPIUtil.dip2px(40);
        for (int i = 0; i < options.size(); i++) {
            AnswerItemView item = new AnswerItemView(context);
            item.setSize(width, height);
            item.setAnswerText(options.get(i));
            item.setOnClickListener(new OptionClickListener(this, i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.topMargin = DPIUtil.dip2px(10);
            answerParent.addView(item, params);
            items.add(item);
        }
    }

    /**
     * The revival cards left, whether they can still be used, and the change to show ("+1",
     * "-1"; 0 shows none).
     */
    public final void setAnswerState(int revivalNum, boolean canRevive, int addedRevivalNum) {
        healthView.setHealth(revivalNum, canRevive);
        healthView.showAnimText(addedRevivalNum);
    }

    /**
     * A null options list keeps the question and options already set. selected is -1 when the
     * viewer chose nothing.
     */
    public final void setResult(int selected, int rightSelection, String question, List<String> options,
                                List<Integer> distributions, List<String> distributionStrs) {
        if (options != null) {
            setQuestion(question, options);
        }
        this.selected = selected;
        this.rightSelection = rightSelection;
        this.distributions = distributions;
        this.distributionStrs = distributionStrs;
    }

    public final void setStatus(QaStatus status) {
        this.status = status;
        stopCountDown();
        if (status == QaStatus.STATUS_ANSWER_NORMAL || status == QaStatus.STATUS_ANSWER_WATCH) {
            selected = -1;
            for (AnswerItemView item : items) {
                item.setPeopleNumVisible(false);
                item.resetSelection(false);
            }
            boolean watching = status == QaStatus.STATUS_ANSWER_WATCH;
            headStatusView.showStatus(watching ? HeadStatusView.StatusType.WATCH : HeadStatusView.StatusType.HIDDEN);
            countDownView.setVisibility(watching ? View.GONE : View.VISIBLE);
            countDown = new AnswerCountDown(this, ANSWER_TIME, TICK_INTERVAL).start();
            cardDialog.show();
        } else {
            countDownView.setVisibility(View.GONE);
            if (status == QaStatus.STATUS_PUBLISH_CORRECT) {
                headStatusView.showStatus(HeadStatusView.StatusType.CORRECT);
            } else if (status == QaStatus.STATUS_PUBLISH_WRONG) {
                headStatusView.showStatus(HeadStatusView.StatusType.WRONG);
            } else {
                headStatusView.showStatus(HeadStatusView.StatusType.WATCH);
            }
            showVotes();
            cardDialog.showAutoDismiss();
        }
    }

    /**
     * The "you are out" notice: close, or share the invite (short info of QaDialogs) for revival
     * cards.
     */
    public final void show() {
        BaseQaDialog notice = new BaseQaDialog(context, R.layout.dialog_qa_notice_death,
                new NoticeDialogShowCallback(qaDialogs, context), DPIUtil.getWidth() - DPIUtil.dip2px(40));
        notice.setClickListener(R.id.btn_close, new NoticeDialogCloseListener(qaDialogs));
        notice.setClickListener(R.id.btn_share_death, new ClosePrimaryDialogListener(qaDialogs, context));
    }

    /**
     * Marks the right option and each option's share of the votes.
     */
    private void showVotes() {
        int total = 0;
        if (distributions != null) {
            for (Integer votes : distributions) {
                total += votes == null ? 0 : votes;
            }
        }
        int style = items.size() == 2 ? AnswerItemView.AnswerStyle.STYLE_SOLID
                : AnswerItemView.AnswerStyle.STYLE_GRADIENT;
        for (int i = 0; i < items.size(); i++) {
            AnswerItemView item = items.get(i);
            // The viewer's own choice keeps dark text; the other options turn grey.
            item.resetSelection(i != selected);
            if (i == rightSelection) {
                item.setSelected(true);
            }
            item.setPeopleNumVisible(true);
            item.setPeopleNumText(distributionStrs != null && i < distributionStrs.size()
                    ? distributionStrs.get(i) : "");
            Integer votes = distributions != null && i < distributions.size() ? distributions.get(i) : null;
            item.showProgress(style, total > 0 && votes != null ? (float) votes / total : 0f);
        }
    }

    /**
     * Only while answering, before time is up, and once per question.
     */
    final void onOptionClicked(int index) {
        if (status != QaStatus.STATUS_ANSWER_NORMAL || countDown == null || selected >= 0) {
            return;
        }
        selected = index;
        items.get(index).setSelected(true);
        if (selectionListener != null) {
            selectionListener.onOptionSelected(index);
        }
    }

    final void onAnswerTick(long millisLeft) {
        countDownView.setProgress((int) millisLeft);
        countDownView.setText(String.valueOf((millisLeft + 999) / 1000));
        countDownView.invalidate();
    }

    /**
     * Time is up: no more choices, and the card goes until the answer is published.
     */
    final void onAnswerTimeUp() {
        countDown = null;
        cardDialog.dismiss();
    }

    final void dismiss() {
        stopCountDown();
        cardDialog.dismiss();
    }

    private void stopCountDown() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }
}
