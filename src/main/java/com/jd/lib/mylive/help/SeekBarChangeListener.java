/*
 * Forwards a SeekBar's events to its BasePlayerSeekBar owner. Progress changes go to the owner's
 * progressListener when one is set, and touch start and stop call startTracking and stopTracking.
 */
package com.jd.lib.mylive.help;

import android.widget.SeekBar;

final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final BasePlayerSeekBar owner;

    SeekBarChangeListener(BasePlayerSeekBar basePlayerSeekBar) {
        this.owner = basePlayerSeekBar;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.owner.progressListener != null) {
            // fromUser tells a user drag apart from a programmatic change.
            this.owner.progressListener.onProgressChanged(progress, fromUser);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Tracking calls go through whether or not a progressListener is set.
        this.owner.startTracking();
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.owner.stopTracking();
    }
}
