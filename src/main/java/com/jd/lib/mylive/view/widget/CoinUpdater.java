/*
 * Writes the remaining coin count into RewardDialog's coin label; it is posted through a Handler
 * so the label changes on the thread that owns that Handler.
 */
package com.jd.lib.mylive.view.widget;

final class CoinUpdater implements Runnable {
    CoinUpdater(RewardDialog owner, final float coinLeft) {
        this.owner = owner;
        this.coinValue = coinLeft;
    }
    final RewardDialog owner;

    private final float coinValue;

    @Override
    public final void run() {
        // A negative value leaves the label unchanged, and the int cast truncates, so 12.9 shows
        // as "12".
        if (coinValue >= 0) {
            owner.coinNumText.setText(String.valueOf((int) coinValue));
        }
    }
}
