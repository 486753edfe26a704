/*
 * Shows an anchor notice by making the notice layout visible when it was GONE and putting the text
 * into the marquee view.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class SetAnchorNoticeRunnable implements Runnable {
    final String text;
    final LiveSkinView widget;

    SetAnchorNoticeRunnable(LiveSkinView liveSkinView, String text) {
        this.widget = liveSkinView;
        this.text = text;
    }

    public final void run() {
        // Only GONE is switched back to visible; an INVISIBLE layout is left as it is.
        if (widget.bottomLayout.getVisibility() == View.GONE) {
            widget.bottomLayout.setVisibility(View.VISIBLE);
        }
        widget.marqueeView.setText(this.text);
    }
}
