/*
 * Refreshes the skin's progress bar and play state from the player on the UI thread, and records
 * the last playing position.
 */
package com.jd.lib.mylive.view.widget;

final class ProgressUpdater implements Runnable {
    final ProgressListener listener;

    ProgressUpdater(ProgressListener progressListener) {
        this.listener = progressListener;
    }

    @Override
    public final void run() {
        long position = listener.widget.playerControl.getPosition();
        long duration = listener.widget.playerControl.getDuration();
        // The bar is not updated while a model is pending or the position exceeds the duration.
        // For example, position 5000 with duration 4000 skips the bar but still updates the play
        // state.
        if (!listener.widget.modelPending && position <= duration) {
            listener.widget.skinView.setSecondaryProgress(duration);
            listener.widget.skinView.setProgress(position);
            listener.widget.skinView.updateProgress(position, duration);
        }

        boolean isPlaying = listener.widget.playerControl.isPlaying();
        listener.widget.skinView.setPlaying(isPlaying);
        // lastPosition follows the player only while it plays, so the position at pause time is
        // kept.
        if (isPlaying) {
            listener.widget.lastPosition = position;
        }

        // position is in milliseconds, the player reports seconds
        long playTime = position / 1000;
        VrVideoPlayer.updateProgress(listener.widget, isPlaying, playTime);
    }
}
