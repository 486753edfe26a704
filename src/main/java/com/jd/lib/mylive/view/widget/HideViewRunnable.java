/*
 * Hides the skin's floating image by setting it to GONE, so it also stops taking layout space.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class HideViewRunnable implements Runnable {
    final LiveSkinView widget;

    HideViewRunnable(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    public final void run() {
        widget.floatImage.setVisibility(View.GONE);
    }
}
