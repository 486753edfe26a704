/*
 * Timer task that PeriodicTimer schedules. Each run calls onTick on the owner's listener, read
 * fresh, on the Timer thread.
 */
package com.jd.lib.mylive.help;

import java.util.TimerTask;

final class TickTask extends TimerTask {
    final PeriodicTimer owner;

    TickTask(PeriodicTimer periodicTimer) {
        this.owner = periodicTimer;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public final void run() {
        this.owner.listener.onTick();
    }
}
