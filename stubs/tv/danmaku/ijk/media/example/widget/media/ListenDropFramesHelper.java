// Stand-in for the video player library's sample drop-frame reader: the dropped audio/video figures a player keeps.
package tv.danmaku.ijk.media.example.widget.media;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class ListenDropFramesHelper {
    private ListenDropFramesHelper() {
    }

    public static final class DropFramesEntity {
        public int audioDuration;
        public int videoDuration;
        public int audioDroppedDuration;
        public int videoDroppedDuration;
    }

    /**
     * The player here plays through android.media.MediaPlayer, which keeps no drop-frame figures,
     * so there is nothing to read: null, as for a missing player.
     */
    public static DropFramesEntity getDropFramesDataFromPlayer(IjkMediaPlayer player) {
        return null;
    }
}
