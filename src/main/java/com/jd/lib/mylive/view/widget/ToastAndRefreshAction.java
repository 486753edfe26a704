/*
 * Observable action that shows each received string as a centered toast, then has the bag adapter
 * set coupon state 1 at the view's stored offsetX and offsetY.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ToastAndRefreshAction implements Observable.Action<String> {

    final ProductBagView owner;

    ToastAndRefreshAction(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void call(String msg) {
        ToastUtils.showToastInCenter(owner.activity, (byte) 1, msg, 0);
        // Runs after the toast, once per call.
        owner.adapter.updateCouponState(owner.offsetX, owner.offsetY, 1);
    }
}
