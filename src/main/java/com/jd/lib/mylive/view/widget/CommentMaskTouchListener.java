/*
 * Any touch on the mask closes LiveSkinView's comment panel.
 */
package com.jd.lib.mylive.view.widget;

import android.view.MotionEvent;
import android.view.View;

final class CommentMaskTouchListener implements View.OnTouchListener {
    final LiveSkinView widget;

    CommentMaskTouchListener(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        widget.dismissCommentPanel();
        // Returning false leaves the touch unconsumed, so the view still handles it itself.
        return false;
    }
}
