/*
 * Close handler for the owner's notice dialog that dismisses it only when it exists and is
 * showing, and otherwise does nothing.
 */
package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

final class NoticeDialogCloseListener implements View.OnClickListener {
    NoticeDialogCloseListener(QaDialogs owner) {
        this.owner = owner;
    }

    final QaDialogs owner;

    @Override
    public final void onClick(View v) {
        if (owner.noticeDialog != null && owner.noticeDialog.isShowing()) {
            owner.noticeDialog.dismiss();
        }
    }
}
