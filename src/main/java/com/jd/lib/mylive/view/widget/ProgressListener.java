/*
 * On each timer tick, posts a ProgressUpdater to the video view so the progress work runs on the
 * UI thread. Ticks are skipped while there is no skin.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.PeriodicTimer;

final class ProgressListener implements PeriodicTimer.TickListener {
    final VrVideoPlayer widget;

    ProgressListener(VrVideoPlayer player) {
        this.widget = player;
    }

    @Override
    public final void onTick() {
        if (widget.skinView != null) {
            widget.videoView.post(new ProgressUpdater(this));
        }
    }
}
