/*
 * Listens for a cart sync. After the base listener's end handling, it runs a reset runnable on the
 * product bag activity's UI thread, skipped when the activity is null. Error and ready defer to
 * the base listener.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;

final class SyncCartCallback extends ShoppingBaseController.ShoppingSingleListener {

    final ProductBagView owner;

    SyncCartCallback(ProductBagView view) {
        owner = view;
    }

    @Override
    public final void onEnd(CartResponse cartResponse) {
        super.onEnd(cartResponse);
        if (owner.activity != null) {
            owner.activity.runOnUiThread(new ResetStateRunnable(this));
        }
    }

    @Override
    public final void onError(String message) {
        super.onError(message);
    }

    @Override
    public final void onReady() {
        super.onReady();
    }
}
