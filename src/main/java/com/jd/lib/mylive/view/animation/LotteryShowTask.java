/*
 * Calls the manager's show with the stored side, reading wideLayout when it runs rather than when
 * it was posted.
 */
package com.jd.lib.mylive.view.animation;

final class LotteryShowTask implements Runnable {
    final int side;
    final LotteryIconManager owner;

    LotteryShowTask(LotteryIconManager lotteryIconManager, int side) {
        this.owner = lotteryIconManager;
        this.side = side;
    }

    @Override
    public final void run() {
        this.owner.show(this.side, this.owner.wideLayout);
    }
}
