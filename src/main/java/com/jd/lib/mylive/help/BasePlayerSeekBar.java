package com.jd.lib.mylive.help;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Replay seek bar, scaled per mille of the duration. Drags and progress changes go to the
 * PlayCallback set by the skin.
 */
public class BasePlayerSeekBar extends SeekBar {
    static final int MAX = 1000;
    PlayCallback playCallback;
    ProgressListener progressListener;
    private long duration;

    public interface ProgressListener {
        void onProgressChanged(int progress, boolean fromUser);
    }

    public BasePlayerSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setMax(MAX);
        setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

    public final void setPlayCallback(PlayCallback playCallback) {
        this.playCallback = playCallback;
        this.progressListener = playCallback == null ? null : new ExplainIndexListener(playCallback);
    }

    /**
     * Position in ms; nothing moves until the duration is known.
     */
    public final void setProgress(long position) {
        if (this.duration > 0) {
            setProgress((int) (position * MAX / this.duration));
        }
    }

    /**
     * A replay is seekable to its end, so the players pass the duration (ms) here: it fills the
     * secondary bar and scales setProgress.
     */
    public final void setSecondaryProgress(long duration) {
        this.duration = duration;
        setSecondaryProgress(duration > 0 ? MAX : 0);
    }

    final void startTracking() {
        if (this.playCallback != null) {
            this.playCallback.onStartSeek();
        }
    }

    final void stopTracking() {
        if (this.playCallback != null) {
            this.playCallback.onSeekTo(getProgress() / (float) MAX);
        }
    }
}
