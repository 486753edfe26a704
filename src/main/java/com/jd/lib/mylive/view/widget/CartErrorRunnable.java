/*
 * After a failed add-to-cart, shows the cart message with code 0, but only while the player's
 * model is loaded.
 */
package com.jd.lib.mylive.view.widget;

final class CartErrorRunnable implements Runnable {
    final AddToCartListener listener;

    CartErrorRunnable(AddToCartListener addToCartListener) {
        this.listener = addToCartListener;
    }

    @Override
    public final void run() {
        if (listener.widget.modelLoaded) {
            listener.widget.videoView.showAddCartMsg(0);
        }
    }
}
