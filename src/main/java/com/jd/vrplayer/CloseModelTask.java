/*
 * Queued on the GL thread by closeModel; it passes the model id to the native renderer and is
 * skipped while rendering is inactive.
 */
package com.jd.vrplayer;

class CloseModelTask implements Runnable {

    final GvrVideoView videoView;
    final String modelName;

    CloseModelTask(GvrVideoView videoView, String modelName) {
        this.videoView = videoView;
        this.modelName = modelName;
    }

    @Override
    public void run() {
        if (videoView.mRenderActive) {
            videoView.mNativeRenderer.closeModel(modelName);
        }
    }
}
