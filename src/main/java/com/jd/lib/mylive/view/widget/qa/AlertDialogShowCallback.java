package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.jd.lib.mylive.R;

final class AlertDialogShowCallback implements BaseQaDialog.DialogShowCallback {
    AlertDialogShowCallback(QaDialogs owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    final QaDialogs owner;
    final Context context;

    /**
     * Wraps the shown view in a centred AutoDismissDialog and keeps it in alertDialog, replacing
     * any earlier reference.
     */
    @Override
    public final void onDialogShow(View view) {
        owner.alertDialog = new QaDialogs.AutoDismissDialog(this.context, view, Gravity.CENTER,
                R.style.AnswerFullGrayDialog);
        owner.alertDialog.show();
    }
}
