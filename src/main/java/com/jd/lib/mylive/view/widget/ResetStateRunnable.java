/*
 * Refreshes the cart badge of the sync callback's owner, passing false.
 */
package com.jd.lib.mylive.view.widget;

final class ResetStateRunnable implements Runnable {

    final SyncCartCallback listener;

    ResetStateRunnable(SyncCartCallback owner) {
        listener = owner;
    }

    @Override
    public final void run() {
        listener.owner.updateCartBadge(false);
    }
}
