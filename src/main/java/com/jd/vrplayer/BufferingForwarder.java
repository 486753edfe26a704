/*
 * Receives buffering progress from the player and stores the latest percentage in the wrapper,
 * where getBufferPercentage reads it.
 */
package com.jd.vrplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class BufferingForwarder implements IMediaPlayer.OnBufferingUpdateListener {
    final VideoPlayerWrapper wrapper;

    BufferingForwarder(VideoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer player, int percent) {
        wrapper.bufferPercentage = percent;
    }
}
