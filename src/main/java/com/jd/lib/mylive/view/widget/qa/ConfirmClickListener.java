/*
 * Click handler that passes a button tap on to the confirm callback of an AlertActionListener;
 * QaAlertDialog wires it to its left-hand button.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
    ConfirmClickListener(QaAlertDialog dialog, QaAlertDialog.AlertActionListener listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    final QaAlertDialog dialog;
    final QaAlertDialog.AlertActionListener listener;

    @Override
    public final void onClick(View v) {
        listener.onConfirm();
    }
}
