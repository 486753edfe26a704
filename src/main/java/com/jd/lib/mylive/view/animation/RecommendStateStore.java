package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;

import java.util.ArrayList;

/**
 * Process-wide state of the recommended-product cards: a busy flag and the waiting products, head
 * first. Shared by every RecommendProductView, as CouponQueue is by the coupon overlays.
 */
public final class RecommendStateStore {
    public boolean busy;
    private static RecommendStateStore instance = new RecommendStateStore();
    public ArrayList<LiveRecommendProductEntity> coupons = new ArrayList<>();

    public static RecommendStateStore getInstance() {
        return instance;
    }

    private RecommendStateStore() {
    }
}
