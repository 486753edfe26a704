/*
 * Two-button alert built on BaseQaDialog from the dialog_qa_alert layout at 219 dp wide. Its views
 * are looked up in field initializers, which run after the BaseQaDialog constructor, so
 * getContentView must already hold the inflated layout. Each setter skips a missing view and
 * returns this for chaining.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.widget.TextView;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public final class QaAlertDialog extends BaseQaDialog {
    public QaAlertDialog(Context context, DialogShowCallback callback) {
        super(context, R.layout.dialog_qa_alert, callback, DPIUtil.dip2px(219));
    }

    private final TextView titleView = (TextView) getContentView().findViewById(R.id.qa_txt_title);
    private final TextView leftView = (TextView) getContentView().findViewById(R.id.qa_btn_left);
    private final TextView rightView = (TextView) getContentView().findViewById(R.id.qa_btn_right);

    public final QaAlertDialog setTitleText(String text) {
        if (titleView != null) titleView.setText(text);
        return this;
    }

    public final QaAlertDialog setLeftText(String text) {
        if (leftView != null) leftView.setText(text);
        return this;
    }

    public final QaAlertDialog setRightText(String text) {
        if (rightView != null) rightView.setText(text);
        return this;
    }

    /**
     * The right button reports onCancel and the left button onConfirm, both to the same listener,
     * which is called without a null check.
     */
    public final QaAlertDialog setActionListener(AlertActionListener listener) {
        if (rightView != null) rightView.setOnClickListener(new CancelClickListener(this, listener));
        if (leftView != null)
            leftView.setOnClickListener(new ConfirmClickListener(this, listener));
        return this;
    }

    public interface AlertActionListener {
        void onConfirm();

        void onCancel();
    }
}
