/*
 * Passes video size and sample aspect ratio changes from the player straight to the wrapper's
 * listener, if one is set, with the callback's own player; the wrapper's state is untouched.
 */
package com.jd.vrplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeForwarder implements IMediaPlayer.OnVideoSizeChangedListener {
    final VideoPlayerWrapper wrapper;

    VideoSizeForwarder(VideoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
        if (wrapper.listener != null) {
            wrapper.listener.onVideoSizeChanged(player, width, height, sarNum, sarDen);
        }
    }
}
