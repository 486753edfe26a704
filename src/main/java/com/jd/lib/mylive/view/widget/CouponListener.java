/*
 * Connects the coupon overlay's queue events to the live skin. An empty queue sends a
 * click-tracking event with the pending live id and the login flag, "1" or "0". Each next coupon
 * refreshes the skin's recommended product with the new entity.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.animation.CouponOverlayController;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class CouponListener implements CouponOverlayController.CouponQueueListener {
    final LiveSkinView liveView;

    CouponListener(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void onQueueEmpty() {
        // 单击优惠券
        JDMtaUtils.onClickWithPageId(liveView.context, "LiveVideo_RoomBubbleCoupon", VideoLiveRoomActivity.class.getSimpleName(),
                LiveUtils.joinWithUnderscore(LiveUtils.pendingLiveId, LiveUtils.isLoggedIn() ? "1" : "0")
                , "Live_Room");
    }

    @Override
    final public void onNextCoupon(LiveRecommendProductEntity entity) {
        // Same refresh as a shown product in RecommendProductListener.
        liveView.updateRecommendProduct(entity, true);
    }
}
