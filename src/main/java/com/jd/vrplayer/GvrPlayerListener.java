/*
 * Relays player events from the wrapper to the video view: info, error, prepared and completion go
 * to the view's mPlayerListener, and size changes go to the native renderer.
 */
package com.jd.vrplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Forwards player events to the GvrVideoView listener. */
class GvrPlayerListener implements VideoPlayerWrapper.PlayerEventListener
{
    final GvrVideoView videoView;

    GvrPlayerListener(GvrVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public boolean onInfo(IMediaPlayer ijkMediaPlayer, int what, int extra) {
        // With no listener set, onInfo and onError both return false, so the event counts as
        // unhandled.
        return videoView.mPlayerListener != null && videoView.mPlayerListener.onInfo(what, extra);
    }

    @Override
    public boolean onError(IMediaPlayer ijkMediaPlayer, int what, int extra) {
        return videoView.mPlayerListener != null && videoView.mPlayerListener.onError(what, extra);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        // Only width and height reach the renderer, and the sample aspect ratio is dropped; sizes
        // reported while rendering is inactive are not passed on.
        if (videoView.mRenderActive) {
            videoView.mNativeRenderer.onVideoResize(width, height);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer ijkMediaPlayer) {
        if (videoView.mPlayerListener != null)
            videoView.mPlayerListener.onPrepared();
    }

    @Override
    public void onCompletion(IMediaPlayer ijkMediaPlayer) {
        if (videoView.mPlayerListener != null)
            videoView.mPlayerListener.onCompletion();
    }
}
