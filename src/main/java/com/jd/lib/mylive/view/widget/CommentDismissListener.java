/*
 * Hides the soft keyboard when the comment popup is dismissed, using the input manager and edit
 * field held by the skin view.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.PopupWindow;

/**
 * Closing the comment popup also closes the keyboard that ShowSoftInputRunnable opened.
 */
final class CommentDismissListener implements PopupWindow.OnDismissListener {
    final LiveSkinView widget;

    CommentDismissListener(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final void onDismiss() {
        // Either field may be null; inputMethodManager is only set once ShowSoftInputRunnable has
        // run, and then dismissal does nothing.
        if (widget.inputMethodManager != null && widget.commentEdit != null) {
            widget.inputMethodManager.hideSoftInputFromWindow(widget.commentEdit.getWindowToken(), 0);
        }
    }
}
