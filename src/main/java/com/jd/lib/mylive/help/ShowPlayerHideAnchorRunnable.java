/*
 * Posted in live mode: hides the VOD label and shows the live badge. The poster checks both views
 * for null before posting.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class ShowPlayerHideAnchorRunnable implements Runnable {
    final LiveDetailAction detail;

    ShowPlayerHideAnchorRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        detail.room.vodText.setVisibility(View.GONE);
        detail.room.liveImage.setVisibility(View.VISIBLE);
    }
}
