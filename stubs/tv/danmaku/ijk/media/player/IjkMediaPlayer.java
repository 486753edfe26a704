// Stand-in for the video player library's native IjkMediaPlayer: no native code; playback is handed on to android.media.MediaPlayer and the options are kept.
package tv.danmaku.ijk.media.player;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Options are kept by category and name. Of them, only "start-on-prepared" (player category,
 * default 1) changes what this player does: unless it is 0, the player starts itself once prepared,
 * before the prepared listener runs.
 */
public final class IjkMediaPlayer extends AndroidMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int IJK_LOG_DEBUG = Log.DEBUG;
    /** FourCC "RV32" (32-bit RGBX) for the overlay-format option. */
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static final String TAG = "IjkMediaPlayer";
    private static volatile int logLevel = Log.INFO;
    private final Map<String, Object> options = new HashMap<>();

    /**
     * There is no native library to load: playback runs on android.media.MediaPlayer.
     */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * No native code, so nothing to profile.
     */
    public static void native_profileBegin(String libName) {
    }

    /**
     * At IJK_LOG_DEBUG or below, every option set is logged.
     */
    public static void native_setLogLevel(int level) {
        logLevel = level;
    }

    public void setOption(int category, String name, long value) {
        putOption(category, name, value);
    }

    public void setOption(int category, String name, String value) {
        putOption(category, name, value);
    }

    private void putOption(int category, String name, Object value) {
        options.put(category + ":" + name, value);
        if (logLevel <= IJK_LOG_DEBUG) {
            Log.d(TAG, "option " + category + " " + name + "=" + value);
        }
    }

    /**
     * android.media.MediaPlayer does not tell how fast its data arrives, so no speed is known: 0.
     */
    public long getTcpSpeed() {
        return 0;
    }

    @Override
    void notifyPrepared() {
        Object startOnPrepared = options.get(OPT_CATEGORY_PLAYER + ":start-on-prepared");
        if (startOnPrepared == null || !"0".equals(String.valueOf(startOnPrepared))) {
            start();
        }
        super.notifyPrepared();
    }
}
