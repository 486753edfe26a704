package com.jd.lib.mylive.help;

/**
 * What a replay skin asks of its player: the play button, a drag on the seek bar and the
 * explain point the bar has reached.
 */
public interface PlayCallback {
    void togglePlayPause();

    void onStartSeek();

    /**
     * pos is the dropped thumb as a fraction of the duration, 0 to 1.
     */
    void onSeekTo(float pos);

    /**
     * index is the bar's progress per mille; readFromIjkPlayerTimeline is false while the user
     * drags.
     */
    void onExplainIndexChanged(int index, boolean readFromIjkPlayerTimeline);
}
