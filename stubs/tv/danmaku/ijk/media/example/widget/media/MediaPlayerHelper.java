// Stand-in for the video player library's sample MediaPlayerHelper: loads the player library once per process.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class MediaPlayerHelper {
    private MediaPlayerHelper() {
    }

    public static void loadLibrariesOnce(Context context) {
        IjkMediaPlayer.loadLibrariesOnce(null);
    }
}
