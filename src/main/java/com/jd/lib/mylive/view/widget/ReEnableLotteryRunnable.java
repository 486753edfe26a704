/*
 * Runnable that sets the listener's lottery view to enabled whenever it runs, since enable is
 * fixed to true in the constructor.
 */
package com.jd.lib.mylive.view.widget;

final class ReEnableLotteryRunnable implements Runnable {
    final LotteryListener listener;
    final boolean enable;

    ReEnableLotteryRunnable(LotteryListener listener) {
        this.listener = listener;
        this.enable = true;
    }

    @Override
    final public void run() {
        listener.lotteryView.setEnabled(enable);
    }
}
