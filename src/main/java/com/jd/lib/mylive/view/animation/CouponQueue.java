/*
 * Holds one static instance with the coupon list and the busy flag, so every
 * CouponOverlayController shares the same queue state.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;

import java.util.ArrayList;

public final class CouponQueue {
    public boolean busy;
    private static CouponQueue instance = new CouponQueue();
    public ArrayList<LiveRecommendProductEntity> coupons = new ArrayList<>();

    public static CouponQueue getInstance() {
        return instance;
    }

    private CouponQueue() {
    }
}
