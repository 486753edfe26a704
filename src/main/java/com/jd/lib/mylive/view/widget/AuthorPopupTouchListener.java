/*
 * Touch handler for the popup's mask area: a touch there closes the popup if it is showing and
 * then notifies the owner's dismiss listener.
 */
package com.jd.lib.mylive.view.widget;

import android.view.MotionEvent;
import android.view.View;

final class AuthorPopupTouchListener implements View.OnTouchListener {
    final AuthorPopupWindow owner;

    AuthorPopupTouchListener(AuthorPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (this.owner.isShowing()) {
            this.owner.dismiss();
            if (this.owner.dismissListener != null) {
                this.owner.dismissListener.onClick(null);
            }
        }
        // Returning false leaves the event unconsumed, so the touch still reaches other handlers.
        return false;
    }
}
