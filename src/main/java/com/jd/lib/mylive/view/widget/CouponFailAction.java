/*
 * Shows the message passed in from a failed coupon claim as a centred toast, style byte 1, over
 * the product bag's activity.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CouponFailAction implements Observable.Action<String> {

    final ProductBagView owner;

    CouponFailAction(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void call(String message) {
        ToastUtils.showToastInCenter(owner.activity, (byte) 1, message, 0);
    }
}
