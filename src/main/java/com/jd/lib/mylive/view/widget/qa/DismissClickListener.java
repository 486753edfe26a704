/*
 * Click handler for the winner-list close button: it dismisses the owner's winner dialog only when
 * that dialog exists and is showing, and otherwise does nothing.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

/**
 * Dismisses the winner-list dialog on click.
 */
final class DismissClickListener implements View.OnClickListener {

    private final QaDialogs mOwner;

    DismissClickListener(QaDialogs owner) {
        this.mOwner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (mOwner.mWinnerDialog != null && mOwner.mWinnerDialog.isShowing()) {
            mOwner.mWinnerDialog.dismiss();
        }
    }
}
