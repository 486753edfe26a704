// Stand-in for the video player library's AndroidMediaPlayer: an IMediaPlayer that hands every call on to android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The MediaPlayer's events reach this player's listeners with this player as their source, on the
 * looper the MediaPlayer posts them to.
 */
public class AndroidMediaPlayer implements IMediaPlayer {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnVideoSizeChangedListener onVideoSizeChangedListener;
    private OnSeekCompleteListener onSeekCompleteListener;

    public AndroidMediaPlayer() {
        EventRelay relay = new EventRelay(this);
        mediaPlayer.setOnPreparedListener(relay);
        mediaPlayer.setOnCompletionListener(relay);
        mediaPlayer.setOnErrorListener(relay);
        mediaPlayer.setOnInfoListener(relay);
        mediaPlayer.setOnBufferingUpdateListener(relay);
        mediaPlayer.setOnVideoSizeChangedListener(relay);
        mediaPlayer.setOnSeekCompleteListener(relay);
    }

    /**
     * Runs when the MediaPlayer is prepared; a subclass may act on it before the listener hears.
     */
    void notifyPrepared() {
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared(this);
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        // Unlike the library's AndroidMediaPlayer, which turns a path with the "file" scheme into
        // its bare path before handing it on, this stub gives the string to MediaPlayer unchanged,
        // so a file URI reaches MediaPlayer as written.
        mediaPlayer.setDataSource(path);
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        mediaPlayer.setDisplay(holder);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public long getDuration() {
        // The library's class catches IllegalStateException here and returns 0; this stub adds no
        // such catch, so whatever MediaPlayer does in a state where the duration cannot be read
        // reaches the caller.
        return mediaPlayer.getDuration();
    }

    @Override
    public long getCurrentPosition() {
        // As with getDuration, the library's class catches IllegalStateException and returns 0 for
        // the position, while this stub passes MediaPlayer's result or exception straight through.
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(long millis) {
        mediaPlayer.seekTo((int) millis);
    }

    @Override
    public int getVideoWidth() {
        return mediaPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mediaPlayer.getVideoHeight();
    }

    /**
     * MediaPlayer gives sizes in square pixels, so the sample aspect ratio is always 1:1.
     */
    @Override
    public int getVideoSarNum() {
        return 1;
    }

    @Override
    public int getVideoSarDen() {
        return 1;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfoListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    /**
     * Turns MediaPlayer events into IMediaPlayer events. An error not handled by the listener
     * (false) makes MediaPlayer report completion too, as Android does.
     */
    private static final class EventRelay implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener,
            MediaPlayer.OnSeekCompleteListener {
        final AndroidMediaPlayer owner;

        EventRelay(AndroidMediaPlayer owner) {
            this.owner = owner;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            owner.notifyPrepared();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (owner.onCompletionListener != null) {
                owner.onCompletionListener.onCompletion(owner);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            return owner.onErrorListener != null && owner.onErrorListener.onError(owner, what, extra);
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            return owner.onInfoListener != null && owner.onInfoListener.onInfo(owner, what, extra);
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            if (owner.onBufferingUpdateListener != null) {
                owner.onBufferingUpdateListener.onBufferingUpdate(owner, percent);
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (owner.onVideoSizeChangedListener != null) {
                owner.onVideoSizeChangedListener.onVideoSizeChanged(owner, width, height, 1, 1);
            }
        }

        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (owner.onSeekCompleteListener != null) {
                owner.onSeekCompleteListener.onSeekComplete(owner);
            }
        }
    }
}
