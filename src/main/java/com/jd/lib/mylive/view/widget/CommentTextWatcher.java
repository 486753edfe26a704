/*
 * Caps the comment box at 100 characters. After each edit, longer text is cut to its first 100
 * characters and the cursor is moved to the end.
 */
package com.jd.lib.mylive.view.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class CommentTextWatcher implements TextWatcher {
    final LiveSkinView widget;

    CommentTextWatcher(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String commentText = widget.commentEdit.getText().toString();
        if (commentText.length() > 100) {
            // setText runs this watcher again, but the cut text is exactly 100 characters long and
            // fails the length check, so it does not loop.
            widget.commentEdit.setText(commentText.substring(0, 100));
            widget.commentEdit.setSelection(widget.commentEdit.getText().length());
        }
    }
}
