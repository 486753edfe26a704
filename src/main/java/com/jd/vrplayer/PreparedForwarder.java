/*
 * Runs once the player has prepared: applies a seek queued while preparing, tells the listener,
 * then starts playback itself, since the player is created with start-on-prepared off.
 */
package com.jd.vrplayer;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PreparedForwarder implements IMediaPlayer.OnPreparedListener {
    final VideoPlayerWrapper wrapper;

    PreparedForwarder(VideoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        Log.d("VideoPlayerWrapper", "onPrepared");
        // Must come before the seek below, because while the state is still preparing seekTo would
        // only queue the position again.
        wrapper.state = VideoPlayerWrapper.STATE_PREPARED;

        if (wrapper.seekPosition > 0)
            wrapper.seekTo(wrapper.seekPosition);

        if (wrapper.listener != null) {
            wrapper.listener.onPrepared(wrapper.mediaPlayer);
        }
        wrapper.mediaPlayer.start();
        wrapper.state = VideoPlayerWrapper.STATE_PLAYING;
    }
}
