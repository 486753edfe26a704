/*
 * Runnable that makes the live skin's floating image visible; floatImage must be set before it
 * runs.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class ShowLiveViewRunnable implements Runnable {
    final LiveSkinView liveView;

    ShowLiveViewRunnable(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void run() {
        liveView.floatImage.setVisibility(View.VISIBLE);
    }
}
