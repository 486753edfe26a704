package com.jd.vrplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/** Forwards player events to VideoPlayerView and its listener. */
class VideoPlayerListener implements VideoPlayerWrapper.PlayerEventListener
{
    final VideoPlayerView videoView;

    VideoPlayerListener(VideoPlayerView videoView) {
        this.videoView = videoView;
    }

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
        // Uses the player's current values, not the callback arguments. The SAR numerator and
        // denominator are stored as displayWidth and displayHeight.
        videoView.videoWidth = iMediaPlayer.getVideoWidth();
        videoView.videoHeight = iMediaPlayer.getVideoHeight();
        videoView.displayWidth = iMediaPlayer.getVideoSarNum();
        videoView.displayHeight = iMediaPlayer.getVideoSarDen();

        // A zero dimension means the size is not known yet, so no resize and no new layout.
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            if (videoView.renderView != null) {
                videoView.renderView.setVideoSize(videoView.videoWidth, videoView.videoHeight);
                videoView.renderView.setVideoSampleAspectRatio(videoView.displayWidth, videoView.displayHeight);
            }
            videoView.requestLayout();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer ijkMediaPlayer) {
        // Only width and height are refreshed here. The aspect ratio uses whatever the last size
        // change stored, or the existing values if none came yet.
        videoView.videoWidth = ijkMediaPlayer.getVideoWidth();
        videoView.videoHeight = ijkMediaPlayer.getVideoHeight();

        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            if (videoView.renderView != null) {
                videoView.renderView.setVideoSize(videoView.videoWidth, videoView.videoHeight);
                videoView.renderView.setVideoSampleAspectRatio(videoView.displayWidth, videoView.displayHeight);
            }
        }

        // The listener is told only after the render view has been given the size.
        if (videoView.listener != null)
            videoView.listener.onPrepared();
    }

    @Override
    public void onCompletion(IMediaPlayer ijkMediaPlayer) {
        if (videoView.listener != null)
            videoView.listener.onCompletion();
    }
}
