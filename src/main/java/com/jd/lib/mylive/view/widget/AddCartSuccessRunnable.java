/*
 * Shows the given message as a type-2 toast, then refreshes the owner's cart badge with animation
 * using the product id, quantities and refresh flag stored on the callback.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.jdsdk.widget.ToastUtils;

final class AddCartSuccessRunnable implements Runnable {

    final AddToCartCallback listener;
    final String message;

    AddCartSuccessRunnable(AddToCartCallback owner, String message) {
        listener = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(listener.owner.activity, (byte) 2, message, 0);
        // These values are read from the callback at run time, after the toast call.
        listener.owner.updateCartBadgeWithAnim(true, listener.productId, listener.quantities, listener.refresh);
    }
}
