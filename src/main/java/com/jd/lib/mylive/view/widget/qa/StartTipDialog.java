package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.View;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * Tells a viewer who arrives after the quiz has started that only watching is left: close and
 * "continue watching" buttons.
 */
public final class StartTipDialog extends BaseQaDialog {
    public StartTipDialog(Context context, DialogShowCallback callback) {
        super(context, R.layout.dialog_qa_notice_late, callback, DPIUtil.getWidth() - DPIUtil.dip2px(40));
    }

    public final StartTipDialog setDismissListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_close, listener);
        return this;
    }

    public final StartTipDialog setConfirmListener(View.OnClickListener listener) {
        setClickListener(R.id.btn_continue_watch, listener);
        return this;
    }
}
