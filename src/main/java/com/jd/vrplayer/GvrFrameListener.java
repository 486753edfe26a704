package com.jd.vrplayer;

import android.graphics.SurfaceTexture;

/** Flags that a new video frame is available for the renderer. */
class GvrFrameListener implements SurfaceTexture.OnFrameAvailableListener
{
    final GvrVideoView videoView;

    GvrFrameListener(GvrVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Sets the flag under the same lock that onNewFrame uses to read and clear it.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Guards the frame flag shared with the render thread.
        synchronized (GvrVideoView.class) {
            videoView.mFrameAvailable = true;
        }
    }
}
