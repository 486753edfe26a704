/*
 * Links the render view's surface lifecycle to the player: a new surface is handed to
 * mPlayerControl and announced through the view's handler, and a destroyed surface detaches the
 * player.
 */
package com.jd.vrplayer;

import android.util.Log;
import android.view.SurfaceHolder;

/** Render view surface callback for VideoPlayerView. */
class VideoSurfaceCallback implements RenderView.RenderCallback
{
    final VideoPlayerView videoView;

    VideoSurfaceCallback(VideoPlayerView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onSurfaceChanged(RenderView.RenderSurface videoView_, int format, int width, int height) {
        // Mismatches are only logged here and in onSurfaceCreated, which goes on to attach the
        // surface anyway; onSurfaceDestroyed skips detaching on a mismatch.
        if (videoView_.getRenderView() != this.videoView.mRenderView)
            Log.e("VideoPlayerView", "onSurfaceChanged: unmatched render callback\n");
    }

    @Override
    public void onSurfaceCreated(RenderView.RenderSurface videoView_, int width, int height) {
        if (videoView_.getRenderView() != this.videoView.mRenderView)
            Log.e("VideoPlayerView", "onSurfaceCreated: unmatched render callback\n");

        if (this.videoView.mPlayerControl != null)
            this.videoView.mPlayerControl.setSurface(videoView_.getSurface());

        // Message 1 is posted even when no player control exists yet, so the ready message does
        // not depend on a player being attached.
        this.videoView.mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onSurfaceDestroyed(RenderView.RenderSurface videoView_) {
        if (videoView_.getRenderView() != this.videoView.mRenderView)
            Log.e("VideoPlayerView", "onSurfaceDestroyed: unmatched render callback\n");
        else if (this.videoView.mPlayerControl != null)
            this.videoView.mPlayerControl.setSurfaceHolder((SurfaceHolder) null);
    }
}
