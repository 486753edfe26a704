/*
 * Close-button handler for the secondary dialog, built like the primary one: the owner's dismiss
 * callback, if set, runs before QaDialogs.onSecondaryClosed receives the owner and context.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.content.Context;
import android.view.View;

final class CloseSecondaryDialogListener implements View.OnClickListener {

    CloseSecondaryDialogListener(QaDialogs owner, Context context) {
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
        QaDialogs.onSecondaryClosed(owner, context);
    }
}
