/*
 * GL-thread job that calls createNativeRenderer, which returns early once rendering is active.
 */
package com.jd.vrplayer;

class CreateRendererTask implements Runnable {

    final GvrVideoView videoView;

    CreateRendererTask(GvrVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void run() {
        videoView.createNativeRenderer();
    }
}
