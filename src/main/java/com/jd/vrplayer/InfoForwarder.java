/*
 * Logs each info event from the player and forwards it unchanged to any set listener, passing the
 * callback's own player rather than the wrapper's field.
 */
package com.jd.vrplayer;

import android.util.Log;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class InfoForwarder implements IMediaPlayer.OnInfoListener {
    final VideoPlayerWrapper wrapper;

    InfoForwarder(VideoPlayerWrapper wrapper) {
        this.wrapper = wrapper;
    }

    @Override
    public boolean onInfo(IMediaPlayer player, int whatInfo, int extra) {
        Log.d("VideoPlayerWrapper", "onInfo: " + whatInfo + "," + extra);
        if (wrapper.listener != null) {
            wrapper.listener.onInfo(player, whatInfo, extra);
        }
        // Returns true even when no listener is set or the listener returns false.
        return true;
    }
}
