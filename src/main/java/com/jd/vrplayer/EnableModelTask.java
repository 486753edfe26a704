/*
 * Queued by enableVRModel to switch the native VR model on or off on the GL thread; dropped unless
 * mRenderActive is set.
 */
package com.jd.vrplayer;

class EnableModelTask implements Runnable {

    final GvrVideoView videoView;
    final boolean enabled;

    EnableModelTask(GvrVideoView videoView, boolean enabled) {
        this.videoView = videoView;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (videoView.mRenderActive) {
            videoView.mNativeRenderer.enableVRModel(enabled);
        }
    }
}
