/*
 * Fetches the input method manager from the skin's context, stores it on the skin, and toggles the
 * soft keyboard.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowSoftInputRunnable implements Runnable {
    final LiveSkinView widget;

    ShowSoftInputRunnable(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    public final void run() {
        widget.inputMethodManager = (InputMethodManager) widget.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Show flags 0, hide flags 2, which is InputMethodManager.HIDE_NOT_ALWAYS.
        widget.inputMethodManager.toggleSoftInput(0, 2);
    }
}
