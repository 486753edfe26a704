/*
 * Drives one ijkplayer instance at a time behind the IVideoPlayerControl calls: opening a source
 * releases any earlier player, builds a new one from the PlayerOptions, registers the forwarder
 * objects and prepares asynchronously. The forwarders write state, bufferPercentage and listener
 * calls back through package-private fields, so the int state is shared between them and the
 * public methods. Position, duration and seeks reach the player only once it is past preparing; an
 * earlier seek is kept in seekPosition and applied on prepare. The native libraries must be loaded
 * through loadLibraries before openVideo will create a player.
 */
package com.jd.vrplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class VideoPlayerWrapper implements IVideoPlayerControl {
    private final Context context;

    /**
     * Keeps the application context for the audio service lookups; options start as a default
     * PlayerOptions, so startPlay needs only a data source.
     */
    public VideoPlayerWrapper(Context context) {
        this.context = context.getApplicationContext();
        state = STATE_IDLE;
        options = new PlayerOptions();
    }

    /**
     * Records success in the static flag that openVideo and isSupport check; any Throwable,
     * including native link errors, is logged and leaves the flag as it was, so an earlier success
     * stays true.
     */
    public static boolean loadLibraries() {
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
            librariesLoaded = true;
        } catch (Throwable e) {
            Log.e("VideoPlayerWrapper", "load  libraries error", e);
        }
        return librariesLoaded;
    }

    public void setListener(PlayerEventListener listener) {
        this.listener = listener;
    }

    /**
     * Only stored; it reaches a player at the next openVideo, where it takes precedence over the
     * surface holder.
     */
    void setSurface(Surface surface) {
        this.surface = surface;
    }

    /**
     * Does nothing without a source, loaded libraries or options; otherwise replaces any current
     * player and starts asynchronous preparation.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void openVideo() {
        if (dataSource == null || !librariesLoaded || options == null) {
            return;
        }

        // Releasing first keeps one player per wrapper and abandons the old audio focus before it
        // is requested again.
        releasePlayer();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        try {
            // Listeners are registered before setDataSource and prepareAsync, and the same
            // forwarder instances are reused for every new player.
            mediaPlayer = createMediaPlayer(IJKPLAYER);
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
            // Reset so a new source does not report the previous one's buffering.
            bufferPercentage = 0;

            mediaPlayer.setDataSource(dataSource);
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            } else if (surfaceHolder != null) {
                mediaPlayer.setDisplay(surfaceHolder);
            }
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);

            // Set before prepareAsync so that, until PreparedForwarder runs, position, duration
            // and seeks treat the player as not yet active.
            state = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (IOException ex) {
            Log.w("VideoPlayerWrapper", "Unable to open content: " + dataSource, ex);
            state = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            Log.w("VideoPlayerWrapper", "Unable to open content: " + dataSource, ex);
            state = STATE_ERROR;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public boolean isSupport() {
        return librariesLoaded;
    }

    @Override
    public void setDataSource(String source) {
        dataSource = source;
    }

    @Override
    public void setOptions(PlayerOptions options) {
        this.options = options;
    }

    @Override
    public void startPlay(PlayerOptions options, String source) {
        setDataSource(source);
        setOptions(options);
        startPlay();
    }

    @Override
    public void startPlay() {
        // Returns early without options or a source, and when a player is already prepared,
        // playing, paused or completed; during preparing it reopens from scratch.
        if (options == null || dataSource == null) {
            return;
        }
        if (isPlaybackActive()) {
            return;
        }
        // Drops any seek recorded before this call; only seeks made after it are kept until
        // prepare.
        seekPosition = -1;
        openVideo();
    }

    @Override
    public IMediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public void pausePlay() {
        // Live streams are never paused here, and a call with nothing playing leaves the state
        // unchanged.
        if (isLiveStream() || !isPlaying()) {
            return;
        }
        mediaPlayer.pause();
        state = STATE_PAUSED;
        Log.d("VideoPlayerWrapper", "STATE PAUSED");
    }

    @Override
    public void resumePlay() {
        // Starts the player whatever its current state, as long as one exists and the stream is
        // not live.
        if (isLiveStream() || mediaPlayer == null) {
            return;
        }
        mediaPlayer.start();
        state = STATE_PLAYING;
        Log.d("VideoPlayerWrapper", "STATE PLAYING");
    }

    @Override
    public void stopPlay() {
        Log.d("VideoPlayerWrapper", "stopPlay");
        releasePlayer();
    }

    /**
     * Does nothing when no player exists, so audio focus is only abandoned after a player was
     * opened.
     */
    public void releasePlayer() {
        if (mediaPlayer != null) {

            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
            state = STATE_IDLE;
            // A seek still in flight never completes now, so it must not hold back later seeks.
            seeking = false;
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Stored for later openVideo calls and also applied at once to a current player.
     */
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    @Override
    public long getDuration() {
        // Reports 0 for live streams and before prepare finishes, instead of asking the player.
        if (isLiveStream() || !isPlaybackActive()) {
            return 0;
        }

        return mediaPlayer.getDuration();
    }

    @Override
    public long getPosition() {
        if (isLiveStream() || !isPlaybackActive()) {
            return 0;
        }

        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(long position) {
        if (isLiveStream()) {
            return;
        }
        // Before prepare the target is only stored; PreparedForwarder applies it if it is above 0.
        if (!isPlaybackActive()) {
            seekPosition = position;
            return;
        }

        // A playing stream is paused around the seek and restarted after it; a paused one stays
        // paused.
        boolean isPlaying = isPlaying();
        if (isPlaying) {
            pausePlay();
        }

        // Example: with a 60000 ms duration, seekTo(90000) seeks to 60000 and seekTo(-5) seeks to
        // 0.
        final long duration = mediaPlayer.getDuration();
        if (position >= duration) {
            mediaPlayer.seekTo(duration);
        } else {
            if (position < 0) {
                position = 0;
            }
            // One seek is issued at a time: while one is in flight the newest target overwrites
            // seekPosition instead of reaching the player.
            if (seeking) {
                seekPosition = position;
            } else {
                seeking = true;
                mediaPlayer.seekTo(position);
                seekPosition = -1;
            }
        }
        if (isPlaying) {
            resumePlay();
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Returns the last percentage the buffering forwarder stored, reset to 0 on each open;
        // live streams and a missing player report 0.
        if (isLiveStream() || mediaPlayer == null) {
            return 0;
        }
        return bufferPercentage;
    }

    private boolean isLiveStream() {
        // Null options count as not live.
        return options != null && options.isLive();
    }


    /**
     * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player present.
     */
    private boolean isPlaybackActive() {
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE &&
                state != STATE_PREPARING;
    }


    /**
     * SYSTEM_MEDIAPLAYER gives a platform player with no options applied; any other value gives an
     * IjkMediaPlayer configured from options, or null when dataSource is null.
     */
    private IMediaPlayer createMediaPlayer(int playerSelection) {
        IMediaPlayer mediaPlayer = null;

        switch (playerSelection) {
            case SYSTEM_MEDIAPLAYER:
                mediaPlayer = new AndroidMediaPlayer();
                break;
            default:
                if (dataSource != null) {
                    mediaPlayer = new IjkMediaPlayer();

                    // Native logging goes to debug level for the whole library. Hardware decoding
                    // with auto-rotation follows options.isUsingMediaCodec, and start-on-prepared
                    // is turned off so PreparedForwarder can seek and notify before starting
                    // playback.
                    IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);

                    /* enable or disable mediacodec hardware decoding */
                    if (options.isUsingMediaCodec()) {
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                    } else {
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                    }

                    ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

                    ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);

                    /* handle buffer */
                    ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);

                    // With packet buffering, infinite buffering is off and the first two
                    // high-water marks are 100 ms, the last taken from getWaterMarkMillisecond;
                    // without it, infinite buffering is on and packet buffering off.
                    if (options.isUsingPacketBuffering()) {
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 0);
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1);
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "first-high-water-mark-ms", 100);
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "next-high-water-mark-ms", 100);
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "last-high-water-mark-ms", options.getWaterMarkMillisecond());
                    } else {
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "infbuf", 1);
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0);
                    }

                    // Live streams take their maximum delay from options; other sources get 0.
                    if (options.isLive()) {
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-live-delay", options.getMaxLiveDelay());
                    } else {
                        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-live-delay", 0);
                    }

                    // Extra items are applied after the built-in settings, each under its own
                    // category id and name, as a long or a string value.
                    for (PlayerOptions.OptionItem optionItem : options.getOptionItems()) {
                        if (optionItem.isLongValue())
                            ((IjkMediaPlayer) mediaPlayer).setOption(optionItem.id, optionItem.name, optionItem.longValue);
                        else
                            ((IjkMediaPlayer) mediaPlayer).setOption(optionItem.id, optionItem.name, optionItem.stringValue);
                    }
                }
                break;
        }

        return mediaPlayer;
    }

    /**
     * Prepared, completion and error callbacks receive the wrapper's current player, info and size
     * changes the player from the callback; the booleans from onInfo and onError are not used, as
     * the forwarders always return true.
     */
    public interface PlayerEventListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen);

        boolean onInfo(IMediaPlayer mp, int whatInfo, int extra);

        void onPrepared(IMediaPlayer player);

        void onCompletion(IMediaPlayer player);

        boolean onError(IMediaPlayer player, int whatError, int extra);
    }

    // all possible internal states
    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    /**
     * Set in openVideo just before prepareAsync.
     */
    static final int STATE_PREPARING = 1;
    /**
     * Set by PreparedForwarder and replaced by STATE_PLAYING in the same callback once the player
     * starts.
     */
    static final int STATE_PREPARED = 2;
    static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    /**
     * Set by CompletionForwarder; it still counts as active, so startPlay does not reopen from
     * here.
     */
    static final int STATE_PLAYBACK_COMPLETED = 5;

    // settable by the client
    private String dataSource;
    /**
     * Can be set to null through setOptions, which makes startPlay return without effect.
     */
    private PlayerOptions options;

    // All the stuff we need for playing and showing a video
    private Surface surface = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Package-private, like state, bufferPercentage and listener, so the forwarders can use it;
     * null whenever no player is open.
     */
    IMediaPlayer mediaPlayer = null;

    int state = STATE_IDLE;
    int bufferPercentage;
    /**
     * Set when seekTo hands a position to the player and cleared in releasePlayer; while true,
     * seekTo only updates seekPosition.
     */
    boolean seeking;
    /**
     * Pending seek target in milliseconds, -1 for none.
     */
    long seekPosition;

    private static final int SYSTEM_MEDIAPLAYER = 1;
    private static final int IJKPLAYER = 2;

    /**
     * Static, so one successful loadLibraries call enables every wrapper in the process.
     */
    private static boolean librariesLoaded = false;
    PlayerEventListener listener = null;
    /**
     * Each forwarder is built once per wrapper with a reference back to it and registered on every
     * player openVideo creates.
     */
    private final IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeForwarder(this);

    private final IMediaPlayer.OnPreparedListener preparedListener = new PreparedForwarder(this);
    private final IMediaPlayer.OnCompletionListener completionListener = new CompletionForwarder(this);
    private final IMediaPlayer.OnInfoListener infoListener = new InfoForwarder(this);
    private final IMediaPlayer.OnErrorListener errorListener = new ErrorForwarder(this);
    private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new BufferingForwarder(this);
    private final IMediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteHandler(this);

}
