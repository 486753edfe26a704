package com.jd.lib.mylive.help;

/**
 * Passes the seek bar's progress on as the explain index; only changes made by the player (not
 * a drag) move the bubbles.
 */
final class ExplainIndexListener implements BasePlayerSeekBar.ProgressListener {
    final PlayCallback playCallback;

    ExplainIndexListener(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    @Override
    public final void onProgressChanged(int progress, boolean fromUser) {
        this.playCallback.onExplainIndexChanged(progress, !fromUser);
    }
}
