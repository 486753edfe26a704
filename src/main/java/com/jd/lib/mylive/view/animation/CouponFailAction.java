/*
 * Shows a fixed failure text as a centered toast when the coupon request reports coupon_error; the
 * status passed in is not read.
 */
package com.jd.lib.mylive.view.animation;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CouponFailAction implements Observable.Action<ReqStatus> {
    final CouponOverlayController owner;

    CouponFailAction(CouponOverlayController owner) {
        this.owner = owner;
    }

    public final void call(ReqStatus t1) {
        ToastUtils.showToastInCenter(owner.context, (byte) 1, "领取失败", 0);
    }
}
