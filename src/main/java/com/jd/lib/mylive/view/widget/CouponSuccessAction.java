/*
 * After a successful coupon claim, shows the message as a centred toast with style byte 2 and
 * posts an EVENTTYPE_VIEWER_GET_COUPON LiveEvent on the default EventBus. It then sets the coupon
 * at the bag's offsetX/offsetY to state 0 in the adapter.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

final class CouponSuccessAction implements Observable.Action<String> {

    final ProductBagView owner;

    CouponSuccessAction(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void call(String msg) {
        ToastUtils.showToastInCenter(owner.activity, (byte) 2, msg, 0);
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_GET_COUPON"));
        owner.adapter.updateCouponState(owner.offsetX, owner.offsetY, 0);
    }
}
