/*
 * Handles a tap on a shown coupon card. When the controller has a listener, it notifies it, then
 * either requests this card's coupon for a logged-in user or starts login into the room's group.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.api.CouponReceiver;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;

final class CouponClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so a click refers to the coupon this card displays.
     */
    final LiveRecommendProductEntity entity;
    final CouponOverlayController owner;

    CouponClickListener(CouponOverlayController owner, LiveRecommendProductEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    public final void onClick(View view) {
        // With no listener set, a tap does nothing at all, not even a coupon request.
        if (owner.listener != null) {
            owner.listener.onQueueEmpty();
            if (LiveUtils.isLoggedIn()) {
                Observable observable;
                if (owner.observable != null) {
                    observable = owner.observable;
                } else {
                    // Built once and kept on the controller, so later clicks reuse the same three
                    // subscriptions.
                    owner.observable = new Observable().subscribe("coupon_suc", new CouponSuccessAction(owner))
                            .subscribe("coupon_fail", new CouponMessageAction(owner))
                            .subscribe("coupon_error", new CouponFailAction(owner));
                    observable = owner.observable;
                }
                // The cast needs the controller's context to be a BaseActivity, otherwise a
                // ClassCastException is thrown.
                CouponReceiver.receiveCoupon((BaseActivity) owner.context, observable, entity.couponId, entity.act);
            } else if (owner.liveStatus != null && owner.liveStatus.roomDetail != null) {
                LiveUtils.enterLiveAfterLogin((BaseActivity) owner.context, owner.liveStatus.roomDetail.groupId);
            }
        }
    }
}
