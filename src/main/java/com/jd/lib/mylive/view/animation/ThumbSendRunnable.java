/*
 * Drains pendingThumbs at one thumb per 500 ms, rescheduling itself each time. With 3 pending,
 * thumbs go out at 0, 500 and 1000 ms, and the run at 1500 ms stops.
 */
package com.jd.lib.mylive.view.animation;

final class ThumbSendRunnable implements Runnable {

    private final ThumbsUpView owner;

    ThumbSendRunnable(ThumbsUpView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.pendingThumbs > 0) {
            owner.sendThumb();
            if (owner.handler != null) {
                owner.handler.postDelayed(this, 500L);
            }
            owner.pendingThumbs--;
        }
    }

}
