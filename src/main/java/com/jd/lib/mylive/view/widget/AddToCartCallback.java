/*
 * Receives the outcome of one add-to-cart request made for ProductBagView and runs the matching
 * runnable on the activity's UI thread. Each runnable gets this callback, so it can read the
 * request details kept in the fields.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;

import de.greenrobot.event.EventBus;

final class AddToCartCallback extends ShoppingBaseController.ShoppingSingleListener {

    final ProductBagView owner;
    final String productId;
    final int[] quantities;
    final boolean refresh;
    final String shopId;
    final String venderId;

    AddToCartCallback(ProductBagView owner, String productId, int[] quantities, boolean refresh, String shopId, String venderId) {
        this.owner = owner;
        this.productId = productId;
        this.quantities = quantities;
        this.refresh = refresh;
        this.shopId = shopId;
        this.venderId = venderId;
    }

    @Override
    public final void onReady() {
        super.onReady();
    }

    @Override
    public final void onError(String errInMsg) {
        super.onError(errInMsg);
        // A failed request runs its own failure runnable, separate from the one for a nonzero
        // result code.
        owner.activity.runOnUiThread(new AddCartFailRunnable(this));
    }

    @Override
    public final void onEnd(CartResponse cartResponse) {
        super.onEnd(cartResponse);
        String resultMsg = ShoppingBaseController.getResultMsg(cartResponse);
        // Code 0 is success: besides the UI runnable, it posts
        // EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART with shopId as message and venderId as extra
        // message. Code 1 gets the partial runnable; any other code gets the error runnable.
        if (cartResponse.getResultCode() == 0) {
            owner.activity.runOnUiThread(new AddCartSuccessRunnable(this, resultMsg));
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART", shopId, venderId));
        } else if (cartResponse.getResultCode() == 1) {
            owner.activity.runOnUiThread(new AddCartPartialRunnable(this, resultMsg));
        } else {
            owner.activity.runOnUiThread(new AddCartErrorRunnable(this));
        }
    }
}
