/*
 * Receives the result of an add-to-cart request for one model entity. It passes the outcome to the
 * player's activity, where a success or error runnable shows the cart message.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.entity.VrModelEntity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;

final class AddToCartListener extends ShoppingBaseController.ShoppingSingleListener {
    final VrModelEntity entity;
    final VrVideoPlayer widget;

    AddToCartListener(VrVideoPlayer vrVideoPlayer, VrModelEntity vrModelEntity) {
        this.widget = vrVideoPlayer;
        this.entity = vrModelEntity;
    }

    @Override
    public final void onReady() {
        super.onReady();
    }

    @Override
    public final void onError(String message) {
        super.onError(message);
        // The superclass handler runs first. The view update is then posted to the activity's UI
        // thread, because Android views must only be changed there.
        widget.activity.runOnUiThread(new CartErrorRunnable(this));
    }

    @Override
    public final void onEnd(CartResponse cartResponse) {
        super.onEnd(cartResponse);
        // The response is handed to the runnable unchanged, and that runnable maps its result
        // code.
        widget.activity.runOnUiThread(new CartSuccessRunnable(this, cartResponse));
    }
}
