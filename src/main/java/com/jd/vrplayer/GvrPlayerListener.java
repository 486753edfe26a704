package com.jd.vrplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Forwards player events to the GvrVideoView listener. */
class GvrPlayerListener implements VideoPlayerWrapper.PlayerEventListener
{
    final GvrVideoView videoView;

    GvrPlayerListener(GvrVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * With no listener set this returns false, so the event counts as unhandled.
     */
    @Override
    public boolean onInfo(IMediaPlayer ijkMediaPlayer, int what, int extra) {
        return videoView.listener != null && videoView.listener.onInfo(what, extra);
    }

    @Override
    public boolean onError(IMediaPlayer ijkMediaPlayer, int what, int extra) {
        return videoView.listener != null && videoView.listener.onError(what, extra);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        // A resize that arrives before the renderer is active is dropped. Width and height are not
        // stored here.
        if (videoView.rendererActive) {
            videoView.nativeRenderer.onVideoResize(width, height);
        }
    }

    @Override
    public void onPrepared(IMediaPlayer ijkMediaPlayer) {
        if (videoView.listener != null)
            videoView.listener.onPrepared();
    }

    @Override
    public void onCompletion(IMediaPlayer ijkMediaPlayer) {
        if (videoView.listener != null)
            videoView.listener.onCompletion();
    }
}
