package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

final class WinDialogCloseListener implements View.OnClickListener {
    WinDialogCloseListener(QaDialogs owner) {
        this.owner = owner;
    }

    final QaDialogs owner;

    @Override
    public final void onClick(View v) {
        // Does nothing if winDialog was never created or is no longer showing.
        if (owner.winDialog != null && owner.winDialog.isShowing()) {
            owner.winDialog.dismiss();
        }
    }
}
