/*
 * Reacts to a failed coupon request by showing a centred toast with a fixed failure message over
 * the owner's activity; the ReqStatus itself is not read.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CouponErrorAction implements Observable.Action<ReqStatus> {

    final ProductBagView owner;

    CouponErrorAction(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void call(ReqStatus reqStatus) {
        ToastUtils.showToastInCenter(owner.activity, (byte) 1, "领取失败", 0);
    }
}
