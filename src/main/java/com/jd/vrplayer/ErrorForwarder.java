/*
 * Logs a player error, puts the wrapper into its error state and forwards the codes to any set
 * listener; the wrapper also calls it directly when opening a source fails.
 */
package com.jd.vrplayer;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class ErrorForwarder implements IMediaPlayer.OnErrorListener {
    final VideoPlayerWrapper wrapper;

    ErrorForwarder(VideoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onError(IMediaPlayer player, int whatError, int extra) {
        Log.d("VideoPlayerWrapper", "Error: " + whatError + "," + extra);
        wrapper.state = VideoPlayerWrapper.STATE_ERROR;
        if (wrapper.listener != null) {
            wrapper.listener.onError(wrapper.mediaPlayer, whatError, extra);
        }
        // Reports the error as handled whatever the listener returns.
        return true;
    }
}
