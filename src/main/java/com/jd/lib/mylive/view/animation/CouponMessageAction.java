/*
 * Shows the text delivered with the coupon_fail event as a centered toast in the controller's
 * context.
 */
package com.jd.lib.mylive.view.animation;

import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CouponMessageAction implements Observable.Action<String> {
    final CouponOverlayController owner;

    CouponMessageAction(CouponOverlayController owner) {
        this.owner = owner;
    }

    public final void call(String s) {
        ToastUtils.showToastInCenter(owner.context, (byte) 1, s, 0);
    }
}
