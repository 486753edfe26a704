/*
 * Close handler for the owner's start-tip dialog that dismisses it only when it exists and is
 * showing, and otherwise does nothing.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

final class StartTipCloseListener implements View.OnClickListener {
    StartTipCloseListener(QaDialogs owner) {
        this.owner = owner;
    }

    final QaDialogs owner;

    @Override
    public final void onClick(View v) {
        if (owner.startTipDialog != null && owner.startTipDialog.isShowing()) {
            owner.startTipDialog.dismiss();
        }
    }
}
