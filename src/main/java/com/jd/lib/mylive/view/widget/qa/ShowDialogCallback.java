package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jd.lib.mylive.R;

/**
 * Shows the created view in a centered gray fullscreen dialog.
 */
final class ShowDialogCallback implements BaseQaDialog.DialogShowCallback {

    private final QaDialogs mOwner;
    private final Context mContext;

    ShowDialogCallback(QaDialogs owner, Context context) {
        this.mOwner = owner;
        this.mContext = context;
    }

    @Override
    public final void onDialogShow(View view) {
        // Replaces startTipDialog with a centered, gray-styled dialog. showAutoDismiss hides it again
        // after 5000 ms.
        mOwner.startTipDialog = new QaDialogs.AutoDismissDialog(mContext, view,
                Gravity.CENTER, R.style.AnswerFullGrayDialog);
        mOwner.startTipDialog.showAutoDismiss();
    }
}
