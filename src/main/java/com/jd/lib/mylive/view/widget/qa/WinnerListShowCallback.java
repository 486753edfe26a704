/*
 * Wraps the view passed to onDialogShow in a new QaDialogs.AutoDismissDialog on the stored
 * context, stores it in the owner's mWinnerDialog field and shows it, so QaDialogs code can reach
 * that dialog later.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.View;

final class WinnerListShowCallback implements BaseQaDialog.DialogShowCallback {
    WinnerListShowCallback(QaDialogs owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    final QaDialogs owner;
    final Context context;

    /**
     * A plain AutoDismissDialog with no gravity or style, kept in mWinnerDialog.
     */
    @Override
    public final void onDialogShow(View view) {
        owner.mWinnerDialog = new QaDialogs.AutoDismissDialog(this.context, view);
        owner.mWinnerDialog.show();
    }
}
