// Stand-in for the video player library's sample IjkVideoView: a FrameLayout that plays one path on an IjkMediaPlayer over a SurfaceView.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Each setVideoPath, and each initRenders after suspend, makes a new player: the listener hears
 * onCreatePlayer, then onPrepared, after which the view starts playing unless pause was called
 * meanwhile. Info, errors, completion and seek completion are passed on as the player reports
 * them.
 */
public class IjkVideoView extends FrameLayout {
    private static final String TAG = "IjkVideoView";
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private final List<SurfaceHolder.Callback> surfaceCallbacks = new ArrayList<>();
    private SurfaceView renderView;
    private IjkMediaPlayer mediaPlayer;
    private String videoPath;
    private IPlayerControl.PlayerOptions playerOptions;
    private IPlayerControl.OnPlayerStateListener stateListener;
    private int state = STATE_IDLE;
    private boolean playWanted;
    private int seekWhenPrepared;
    private long openTime;
    private int aspectRatio;

    public IjkVideoView(Context context) {
        super(context);
        initRenders();
    }

    /** Applied to the next player made. */
    public void setPlayerOptions(IPlayerControl.PlayerOptions options) {
        playerOptions = options;
    }

    public void setOnPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        stateListener = listener;
    }

    /** Kept across initRenders. */
    public void addSurfaceHolderCallback(SurfaceHolder.Callback callback) {
        surfaceCallbacks.add(callback);
        renderView.getHolder().addCallback(callback);
    }

    /**
     * This stub only stores the ratio and requests a layout: the SurfaceView always fills the
     * whole view. In the library sample, the render view is measured to the chosen ratio.
     */
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void setVideoPath(String path) {
        videoPath = path;
        seekWhenPrepared = 0;
        openVideo();
    }

    /**
     * Puts a new render view in place of the old one. A path whose player was suspended is opened
     * again on it.
     */
    public void initRenders() {
        if (renderView != null) {
            removeView(renderView);
        }
        renderView = new SurfaceView(getContext());
        for (SurfaceHolder.Callback callback : surfaceCallbacks) {
            renderView.getHolder().addCallback(callback);
        }
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(renderView.getHolder());
        } else if (videoPath != null) {
            openVideo();
        }
    }

    private void openVideo() {
        releasePlayer();
        IjkMediaPlayer player = new IjkMediaPlayer();
        mediaPlayer = player;
        applyOptions(player);
        PlayerEvents events = new PlayerEvents(this, player);
        player.setOnPreparedListener(events);
        player.setOnCompletionListener(events);
        player.setOnErrorListener(events);
        player.setOnInfoListener(events);
        player.setOnSeekCompleteListener(events);
        state = STATE_PREPARING;
        playWanted = true;
        openTime = SystemClock.elapsedRealtime();
        if (stateListener != null) {
            stateListener.onCreatePlayer();
        }
        try {
            player.setDataSource(videoPath);
            player.setDisplay(renderView.getHolder());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setScreenOnWhilePlaying(true);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            Log.w(TAG, "Unable to open " + videoPath, e);
            events.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /** This view starts the player itself once prepared, so start-on-prepared is 0. */
    private void applyOptions(IjkMediaPlayer player) {
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        if (playerOptions == null) {
            return;
        }
        if (playerOptions.debugLog) {
            IjkMediaPlayer.native_setLogLevel(IjkMediaPlayer.IJK_LOG_DEBUG);
        }
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "ipv6_video_play", playerOptions.ipv6VideoPlay ? 1 : 0);
        for (IPlayerControl.CustomOptionEntity option : playerOptions.customOptions) {
            if (option.valueIsNum) {
                player.setOption(option.optCategory, option.optName, option.numValue);
            } else {
                player.setOption(option.optCategory, option.optName, option.strValue);
            }
        }
    }

    private boolean isInPlaybackState() {
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE && state != STATE_PREPARING;
    }

    public void start() {
        playWanted = true;
        if (isInPlaybackState()) {
            mediaPlayer.start();
            state = STATE_PLAYING;
        }
    }

    public void pause() {
        playWanted = false;
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
        }
    }

    /** Before the player is prepared, the position is kept and sought once it is. */
    public void seekTo(int millis) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(millis);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = millis;
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /** -1 until the player is prepared. */
    public int getDuration() {
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public long getTcpSpeed() {
        return mediaPlayer != null ? mediaPlayer.getTcpSpeed() : 0;
    }

    public IjkMediaPlayer getIjkMediaPlayer() {
        return mediaPlayer;
    }

    /** Releases the player but keeps the path, so initRenders opens it again. */
    public void suspend() {
        releasePlayer();
    }

    /** Releases the player and forgets the path. */
    public void release() {
        releasePlayer();
        videoPath = null;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        state = STATE_IDLE;
    }

    /**
     * Player events for the view; those of a player the view has since let go are dropped.
     */
    private static final class PlayerEvents implements IMediaPlayer.OnPreparedListener,
            IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener,
            IMediaPlayer.OnSeekCompleteListener {
        final IjkVideoView view;
        final IjkMediaPlayer player;

        PlayerEvents(IjkVideoView view, IjkMediaPlayer player) {
            this.view = view;
            this.player = player;
        }

        private boolean isCurrent() {
            return view.mediaPlayer == player;
        }

        @Override
        public void onPrepared(IMediaPlayer mp) {
            if (!isCurrent()) {
                return;
            }
            view.state = STATE_PREPARED;
            if (view.stateListener != null) {
                view.stateListener.onPrepared(SystemClock.elapsedRealtime() - view.openTime);
            }
            if (view.seekWhenPrepared > 0) {
                view.seekTo(view.seekWhenPrepared);
            }
            if (view.playWanted) {
                view.start();
            }
        }

        @Override
        public void onCompletion(IMediaPlayer mp) {
            if (!isCurrent()) {
                return;
            }
            view.state = STATE_COMPLETED;
            view.playWanted = false;
            if (view.stateListener != null) {
                view.stateListener.onCompletion();
            }
        }

        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            if (!isCurrent()) {
                return true;
            }
            view.state = STATE_ERROR;
            view.playWanted = false;
            return view.stateListener != null && view.stateListener.onError(what, extra);
        }

        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return isCurrent() && view.stateListener != null && view.stateListener.onInfo(what, extra);
        }

        @Override
        public void onSeekComplete(IMediaPlayer mp) {
            if (isCurrent() && view.stateListener != null) {
                view.stateListener.onSeekComplete();
            }
        }
    }
}
