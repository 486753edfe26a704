package com.jd.lib.mylive.view.widget;

/**
 * Posted 120 ms after rendering starts, to keep a pause the user chose earlier.
 */
final class VodPauseTask implements Runnable {
    final VodVideoPlayer owner;

    VodPauseTask(VodVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.videoView.pause();
    }
}
