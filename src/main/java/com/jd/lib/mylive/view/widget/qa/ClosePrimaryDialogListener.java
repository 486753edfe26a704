/*
 * Close-button handler for the primary dialog: it first notifies the owner's optional dismiss
 * callback, then hands the owner and context to QaDialogs.onPrimaryClosed.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.View;

final class ClosePrimaryDialogListener implements View.OnClickListener {

    ClosePrimaryDialogListener(QaDialogs owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    final QaDialogs owner;
    final Context context;

    @Override
    public final void onClick(View v) {
        if (owner.dismissCallback != null) {
            owner.dismissCallback.onDismiss();
        }
        QaDialogs.onPrimaryClosed(owner, context);
    }
}
