package com.jd.lib.mylive.view.animation;

import android.view.View;

/**
 * The overlay's close button: reports the click, then closes the page through the callback.
 */
final class XViewCloseClickListener implements View.OnClickListener {
    final LiveRoomOverlay owner;

    XViewCloseClickListener(LiveRoomOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (owner.callback != null) {
            owner.callback.onCloseButtonClicked();
            owner.callback.onXVivewClosed();
        }
    }
}
