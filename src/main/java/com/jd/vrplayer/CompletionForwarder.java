/*
 * When playback reaches its end, sets the wrapper's state to completed and then, if a listener is
 * set, passes the event on with the wrapper's current player.
 */
package com.jd.vrplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionForwarder implements IMediaPlayer.OnCompletionListener {
    final VideoPlayerWrapper wrapper;

    CompletionForwarder(VideoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public void onCompletion(IMediaPlayer player) {
        wrapper.state = VideoPlayerWrapper.STATE_PLAYBACK_COMPLETED;
        if (wrapper.listener != null) {
            wrapper.listener.onCompletion(wrapper.mediaPlayer);
        }
    }
}
