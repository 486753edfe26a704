package com.jd.lib.mylive.view.widget.qa;

/**
 * Forwards to an optional listener, then always dismisses owner.alertDialog, which must already
 * have been set.
 */
final class DelegatingDialogListener implements QaAlertDialog.AlertActionListener {
    DelegatingDialogListener(QaDialogs owner, QaAlertDialog.AlertActionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    final QaDialogs owner;
    final QaAlertDialog.AlertActionListener listener;

    @Override
    public final void onConfirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        owner.alertDialog.dismiss();
    }

    @Override
    public final void onCancel() {
        if (listener != null) {
            listener.onCancel();
        }
        owner.alertDialog.dismiss();
    }
}
