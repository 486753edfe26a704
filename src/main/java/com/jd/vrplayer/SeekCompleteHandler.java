/*
 * When a seek finishes, clears the seeking flag and, if a position was recorded meanwhile
 * (seekPosition non-negative), calls seekTo with it next.
 */
package com.jd.vrplayer;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class SeekCompleteHandler implements IMediaPlayer.OnSeekCompleteListener {

    final VideoPlayerWrapper player;

    SeekCompleteHandler(VideoPlayerWrapper player) {
        this.player = player;
    }

    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        player.seeking = false;
        if (player.seekPosition >= 0) {
            player.seekTo(player.seekPosition);
        }
    }
}
