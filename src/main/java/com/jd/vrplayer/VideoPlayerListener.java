/*
 * Keeps VideoPlayerView's stored video size and sample aspect ratio in step with the player and
 * pushes them to the render view. Info, error, prepared and completion events are passed to the
 * view's mPlayerListener when one is set. A size change also requests a new layout so the view can
 * remeasure.
 */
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
        // Without a listener, info and error events count as unhandled and false is returned.
        return videoView.mPlayerListener != null && videoView.mPlayerListener.onInfo(what, extra);
    }

    @Override
    public boolean onError(IMediaPlayer ijkMediaPlayer, int what, int extra) {
        return videoView.mPlayerListener != null && videoView.mPlayerListener.onError(what, extra);
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sar_num, int sar_den) {
        // Uses the player's current values, not the callback arguments. The SAR numerator and
        // denominator are stored as mVideoSarNumerator and mVideoSarDenominator.
        videoView.mVideoWidth = iMediaPlayer.getVideoWidth();
        videoView.mVideoHeight = iMediaPlayer.getVideoHeight();
        videoView.mVideoSarNumerator = iMediaPlayer.getVideoSarNum();
        videoView.mVideoSarDenominator = iMediaPlayer.getVideoSarDen();

        // A zero width or height skips both the render view update and the layout request, though
        // the four fields above are already overwritten.
        if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
            if (videoView.mRenderView != null) {
                videoView.mRenderView.setVideoSize(videoView.mVideoWidth, videoView.mVideoHeight);
                videoView.mRenderView.setVideoSampleAspectRatio(videoView.mVideoSarNumerator, videoView.mVideoSarDenominator);
            }
            videoView.requestLayout();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer ijkMediaPlayer) {
        // Only width and height are refreshed here; the aspect ratio passed on is whatever the
        // last size change stored, and it keeps its earlier value if no size change has arrived.
        videoView.mVideoWidth = ijkMediaPlayer.getVideoWidth();
        videoView.mVideoHeight = ijkMediaPlayer.getVideoHeight();

        if (videoView.mVideoWidth != 0 && videoView.mVideoHeight != 0) {
            if (videoView.mRenderView != null) {
                videoView.mRenderView.setVideoSize(videoView.mVideoWidth, videoView.mVideoHeight);
                videoView.mRenderView.setVideoSampleAspectRatio(videoView.mVideoSarNumerator, videoView.mVideoSarDenominator);
            }
        }

        if (videoView.mPlayerListener != null)
            videoView.mPlayerListener.onPrepared();
    }

    @Override
    public void onCompletion(IMediaPlayer ijkMediaPlayer) {
        if (videoView.mPlayerListener != null)
            videoView.mPlayerListener.onCompletion();
    }
}
