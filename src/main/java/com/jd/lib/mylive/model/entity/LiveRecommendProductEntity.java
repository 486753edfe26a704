package com.jd.lib.mylive.model.entity;

/**
 * 主播推荐商品 (type 1) or coupon (type 2).
 */
public class LiveRecommendProductEntity {
    public int type;
    public String sort;
    public String productId;
    public String productUrl;
    public String productPrice;
    /**
     * "1" marks a live-only privilege.
     */
    public String livePrivilege;
    // 优惠券
    public String couponId;
    public String act;
    public String denomination;
    public String quota;
}
