package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.PeriodicTimer;

final class ProgressTimerCallback implements PeriodicTimer.TickListener {
    final VodVideoPlayer owner;

    ProgressTimerCallback(VodVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onTick() {
        if (owner.skin != null) {
            // Skin updates are posted to the view's queue rather than run inside the tick.
            owner.videoView.post(new ProgressUpdateTask(this));
        }
    }
}
