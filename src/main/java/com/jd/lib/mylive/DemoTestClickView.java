/*
 * Test overlay that inflates a layout of buttons and attaches one shared click listener to every
 * leaf view. On each click it drives a quiz controller and its dialogs into the state that the
 * clicked button's id selects. Clicks flow from ViewClickListener into onClickEvent, which creates
 * the QaDialogs and QaController once and reuses them afterwards. Each click resets the question,
 * then, depending on the id, either sets answer state, result data and status, or opens one of the
 * dialogs directly.
 */
package com.jd.lib.mylive;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.jd.lib.mylive.view.widget.qa.QaController;
import com.jd.lib.mylive.view.widget.qa.QaDialogs;

import java.util.ArrayList;
import java.util.List;

public class DemoTestClickView extends FrameLayout {

    private View.OnClickListener clickListener;

    public DemoTestClickView(@NonNull Context context) {
        super(context);
        // The listener must exist before setupView runs, since bindClickListeners attaches this
        // field to every child; each constructor keeps that order.
        clickListener = new ViewClickListener(this);
        setupView();
    }

    public DemoTestClickView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        clickListener = new ViewClickListener(this);
        setupView();
    }

    public DemoTestClickView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clickListener = new ViewClickListener(this);
        setupView();
    }


    private void setupView() {
        // Inflates into this layout, so the inflated children exist before binding walks them.
        inflate(getContext(), R.layout.aa_live_test_clik, this);

        bindClickListeners(this);
    }

    final void onClickEvent(View view) {
        // The dialog is created first because the controller receives it in its constructor; both
        // live in fields and are reused on later clicks.
        if (cardDialog == null) {
            cardDialog = new QaDialogs();
        }
        if (qaController == null) {
            qaController = new QaController(getContext(), cardDialog);
            qaController.setSelectionListener(new SelectedListener(this));

        }
        // Every click sets the question again before any status change below.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("");
        titles.add("");
        titles.add("");
        qaController.setQuestion("", titles);

        // Default lists used by the wrong-answer branches; the publish-watch and publish-correct
        // branches replace them with their own lists.
        ArrayList<Integer> intList = new ArrayList<>();
        intList.add(100);
        intList.add(300);
        intList.add(400);

        ArrayList<String> rationList = new ArrayList<>();
        rationList.add("");
        rationList.add("");
        rationList.add("");

        int id = view.getId();
        if (id == R.id.STATUS_ANSWER_NORMAL) {
            qaController.setAnswerState(10, true, 0);
            qaController.setStatus(QaController.QaStatus.STATUS_ANSWER_NORMAL);
        }
        if (id == R.id.STATUS_ANSWER_WATCH) {
            qaController.setAnswerState(10, false, 0);
            qaController.setStatus(QaController.QaStatus.STATUS_ANSWER_WATCH);
        }
        if (id == R.id.STATUS_PUBLISH_WATCH) {
            qaController.setAnswerState(10, false, 0);

            intList = new ArrayList<>();
            intList.add(0);
            intList.add(300);
            intList.add(400);

            rationList = new ArrayList<>();
            rationList.add("");
            rationList.add("");
            rationList.add("");
            qaController.setResult(-1, 1, null, null, intList, rationList);

            qaController.setStatus(QaController.QaStatus.STATUS_PUBLISH_WATCH);

        }
        if (id == R.id.STATUS_PUBLISH_CORRECT) {
            qaController.setAnswerState(10, true, 0);

            intList = new ArrayList<>();
            intList.add(50);
            intList.add(2);
            intList.add(400);

            rationList = new ArrayList<>();
            rationList.add("");
            rationList.add("");
            rationList.add("");
            qaController.setResult(1, 1, null, null, intList, rationList);
            qaController.setStatus(QaController.QaStatus.STATUS_PUBLISH_CORRECT);

        }
        if (id == R.id.STATUS_PUBLISH_WRONG) {
            qaController.setAnswerState(10, true, 0);
            qaController.setResult(0, 1, null, null, intList, rationList);
            qaController.setStatus(QaController.QaStatus.STATUS_PUBLISH_WRONG);

        }
        // Same status as the branch above but with -1 as the last answer-state argument, and only
        // this branch calls show().
        if (id == R.id.STATUS_PUBLISH_WRONG_DEATH) {
            qaController.setAnswerState(10, true, -1);
            qaController.setResult(0, 1, null, null, intList, rationList);
            qaController.setStatus(QaController.QaStatus.STATUS_PUBLISH_WRONG);

            qaController.show();
        }

        if (id == R.id.showLateCard) {
            cardDialog.showAnswerView(getContext());
        }
        if (id == R.id.showWinCard) {
            cardDialog.showConfirmDialog(getContext(), "",
                    "", "", "");
        }
        if (id == R.id.showFailCard) {
            List<WinnerEntity.Winner> inList = new ArrayList<>();
            // Builds ten winners whose names are the strings 0 through 9.
            for (int i = 0; i < 10; i++) {
                WinnerEntity.Winner mitem = new WinnerEntity.Winner();
                mitem.pic = "";
                mitem.name = i + "";
                inList.add(mitem);
            }

            cardDialog.showWinnerDialog(getContext(), "12345678", "",
                    inList, "", "");
        }
        if (id == R.id.showAlertCard) {
            cardDialog.showQuestionDialog(getContext(), "",
                    "", "", null);

        }

    }


    /**
     * Walks the view tree depth first: only views that are not ViewGroups get the listener,
     * containers are just descended into, and a null view ends that branch. Views added after
     * setupView are not bound.
     */
    private void bindClickListeners(View view) {
        if (view == null) {
            return;
        }
        if (!(view instanceof ViewGroup)) {
            view.setOnClickListener(clickListener);
        } else {
            ViewGroup container = (ViewGroup) view;
            final int childCount = container.getChildCount();
            for (int i = 0; i < childCount; i++) {
                view = container.getChildAt(i);
                bindClickListeners(view);
            }
        }
    }

    /**
     * Both stay null until the first click creates them in onClickEvent.
     */
    private QaController qaController;
    private QaDialogs cardDialog;


}
