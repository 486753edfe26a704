/*
 * Shows the given message as a centred toast, then sets the coupon at the bag's stored
 * offsetX/offsetY position to state 2 in the adapter.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CouponGrabbedAction implements Observable.Action<String> {

    final ProductBagView owner;

    CouponGrabbedAction(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void call(String msg) {
        ToastUtils.showToastInCenter(owner.activity, (byte) 1, msg, 0);
        owner.adapter.updateCouponState(owner.offsetX, owner.offsetY, 2);
    }
}
