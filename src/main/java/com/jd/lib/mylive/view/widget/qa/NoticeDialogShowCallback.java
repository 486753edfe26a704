/*
 * Shows the "you are out" notice. QaController.show passes this callback to a BaseQaDialog, whose
 * constructor hands over the framed card; the dialog built here is kept on the shared QaDialogs
 * for its close button.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jd.lib.mylive.R;

final class NoticeDialogShowCallback implements BaseQaDialog.DialogShowCallback {
    NoticeDialogShowCallback(QaDialogs owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    final QaDialogs owner;
    final Context context;

    /**
     * Like the alert case, but stores into owner.noticeDialog, which NoticeDialogCloseListener closes.
     */
    @Override
    public final void onDialogShow(View view) {
        // Overwrites any earlier notice reference, so the close listener reaches only the latest
        // dialog.
        owner.noticeDialog = new QaDialogs.AutoDismissDialog(this.context, view, Gravity.CENTER,
                R.style.AnswerFullGrayDialog);
        owner.noticeDialog.show();
    }
}
