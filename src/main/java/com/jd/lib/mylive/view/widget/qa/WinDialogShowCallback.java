package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.View;

final class WinDialogShowCallback implements BaseQaDialog.DialogShowCallback {
    WinDialogShowCallback(QaDialogs owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    final QaDialogs owner;
    final Context context;

    /**
     * Uses the AutoDismissDialog constructor without gravity or style, and keeps the result in
     * winDialog.
     */
    @Override
    public final void onDialogShow(View view) {
        owner.winDialog = new QaDialogs.AutoDismissDialog(this.context, view);
        owner.winDialog.show();
    }
}
