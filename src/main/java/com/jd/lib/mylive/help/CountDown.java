/*
 * TickHandler drives the ticks: it is a main-looper Handler whose messages each call tick. The
 * start, cancel and tick methods are synchronized on the countdown, and the cancelled flag lets
 * tick stop both before and after onTick runs.
 */
package com.jd.lib.mylive.help;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * A countdown on the main looper: onTick every interval until the time is up, then onFinish.
 * start() returns the countdown itself, so callers can keep it for a later cancel().
 */
public abstract class CountDown {
    private static final int MSG_TICK = 1;
    private final long millisInFuture;
    private final long countdownInterval;
    private long stopTimeInFuture;
    private boolean cancelled;
    private final Handler handler = new TickHandler(this);

    public CountDown(long millisInFuture, long countdownInterval) {
        this.millisInFuture = millisInFuture;
        this.countdownInterval = countdownInterval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public final synchronized CountDown start() {
        cancelled = false;
        // A zero or negative length calls onFinish at once, synchronously, with no tick.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        // elapsedRealtime counts from boot, so changes to the wall clock do not shift the end
        // time.
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG_TICK));
        return this;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(MSG_TICK);
    }

    final synchronized void tick() {
        if (cancelled) {
            return;
        }
        long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
        if (millisLeft <= 0) {
            onFinish();
            return;
        }
        long tickStart = SystemClock.elapsedRealtime();
        onTick(millisLeft);
        // The next delay is the interval, or the remaining time if that is shorter, less the time
        // onTick took. For example, a 500 ms interval with 1200 ms left and a 700 ms onTick gives
        // -200, so the loop adds 500 and waits 300.
        long delay = Math.min(millisLeft, countdownInterval) - (SystemClock.elapsedRealtime() - tickStart);
        while (delay < 0) {
            delay += countdownInterval;
        }
        // Rechecked because onTick may call cancel, which removes queued messages but cannot stop
        // this new one.
        if (!cancelled) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_TICK), delay);
        }
    }

    private static final class TickHandler extends Handler {
        final CountDown countDown;

        TickHandler(CountDown countDown) {
            super(Looper.getMainLooper());
            this.countDown = countDown;
        }

        @Override
        public void handleMessage(Message msg) {
            countDown.tick();
        }
    }
}
