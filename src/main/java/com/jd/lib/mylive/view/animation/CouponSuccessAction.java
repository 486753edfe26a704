/*
 * On the coupon_suc event, shows the delivered text as a centered toast and posts a LiveEvent of
 * type EVENTTYPE_VIEWER_GET_COUPON on the default EventBus.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

final class CouponSuccessAction implements Observable.Action<String> {
    final CouponOverlayController owner;

    CouponSuccessAction(CouponOverlayController owner) {
        this.owner = owner;
    }

    public final void call(String s) {
        ToastUtils.showToastInCenter(owner.context, (byte) 2, s, 0);
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_GET_COUPON"));
    }
}
