/*
 * Turns an add-to-cart response code into a cart message code and shows it while the model is
 * loaded; a successful add is also broadcast on the default event bus.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.common.entity.cart.CartResponse;

import de.greenrobot.event.EventBus;

final class CartSuccessRunnable implements Runnable {
    final CartResponse response;
    final AddToCartListener listener;

    CartSuccessRunnable(AddToCartListener addToCartListener, CartResponse cartResponse) {
        this.listener = addToCartListener;
        this.response = cartResponse;
    }

    public final void run() {
        // Result code 0 posts the event with the entity's sku and gives 1, and code 1 gives 2. Any
        // other code keeps 0, the same code the error path shows.
        int result = 0;
        int resultCode = this.response.getResultCode();
        if (resultCode == 0) {
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART", "", listener.entity.sku));
            result = 1;
        } else if (resultCode == 1) {
            result = 2;
        }

        if (listener.widget.modelLoaded) {
            listener.widget.videoView.showAddCartMsg(result);
        }
    }
}
