package com.jd.lib.mylive.view.widget;

/**
 * Calls back into the bag view with false, on the UI thread.
 */
final class ResetStateRunnable implements Runnable {

    final CartRefreshListener listener;

    ResetStateRunnable(CartRefreshListener owner) {
        listener = owner;
    }

    @Override
    public final void run() {
        ProductBagView.access$3700(listener.owner, false);
    }
}
