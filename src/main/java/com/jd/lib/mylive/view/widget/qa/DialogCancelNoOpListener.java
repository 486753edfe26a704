/*
 * Cancel listener for an AutoDismissDialog whose handler body is empty, so a cancel event on that
 * dialog runs no further code.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.DialogInterface;

final class DialogCancelNoOpListener implements DialogInterface.OnCancelListener {
    DialogCancelNoOpListener(QaDialogs.AutoDismissDialog dialog) {
        this.dialog = dialog;
    }

    final QaDialogs.AutoDismissDialog dialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
    }
}
