/*
 * Calls a TickListener on a java.util.Timer thread at a fixed period, with the first tick right
 * away. start schedules a TickTask, and stop cancels the whole Timer.
 */
package com.jd.lib.mylive.help;

import java.util.Timer;

public final class PeriodicTimer {
    private Timer timer;
    /**
     * The 1000 ms default is always replaced by the constructor argument.
     */
    private long intervalMs = 1000;
    PeriodicTimer.TickListener listener;

    public interface TickListener {
        void onTick();
    }

    public PeriodicTimer(PeriodicTimer.TickListener tickListener, long intervalMs) {
        this.listener = tickListener;
        this.intervalMs = intervalMs;
    }

    public final void start() {
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // Each start adds another TickTask to the same Timer, so two starts without a stop give
        // two ticks per period.
        this.timer.schedule(new TickTask(this), 0L, this.intervalMs);
    }

    public final void stop() {
        Timer timer = this.timer;
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and the next start makes a
            // fresh one.
            timer.cancel();
            this.timer = null;
        }
    }
}
