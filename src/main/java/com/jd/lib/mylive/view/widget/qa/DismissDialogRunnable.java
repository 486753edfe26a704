/*
 * Runnable that closes an AutoDismissDialog when it runs, but only if the dialog is still showing
 * at that moment.
 */
package com.jd.lib.mylive.view.widget.qa;

final class DismissDialogRunnable implements Runnable {
    DismissDialogRunnable(QaDialogs.AutoDismissDialog dialog) {
        this.dialog = dialog;
    }

    final QaDialogs.AutoDismissDialog dialog;

    @Override
    public final void run() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
