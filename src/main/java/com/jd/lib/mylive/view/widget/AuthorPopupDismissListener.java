/*
 * Forwards the popup window's dismissal to the owner's optional dismiss listener, passing null as
 * the view, whenever the window's OnDismissListener fires.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.PopupWindow;

final class AuthorPopupDismissListener implements PopupWindow.OnDismissListener {
    final AuthorPopupWindow owner;

    AuthorPopupDismissListener(AuthorPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() {
        if (this.owner.dismissListener != null) {
            this.owner.dismissListener.onClick(null);
        }
    }
}
