/*
 * Posted in VOD mode: shows the VOD label and hides the live badge. It has no null checks because
 * the poster checks both views first.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class ShowAnchorHidePlayerRunnable implements Runnable {
    final LiveDetailAction detail;

    ShowAnchorHidePlayerRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        detail.room.vodText.setVisibility(View.VISIBLE);
        detail.room.liveImage.setVisibility(View.GONE);
    }
}
