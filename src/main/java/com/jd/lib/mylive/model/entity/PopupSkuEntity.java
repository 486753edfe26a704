package com.jd.lib.mylive.model.entity;

/**
 * 主播推送商品气泡
 */
public class PopupSkuEntity {
    public String sku;
    public String img;
    public String price;
    public String promotionId;
    public String sort;
    /**
     * "1" shows the bubble at the top.
     */
    public String top;
    /**
     * "1" marks a live-only price.
     */
    public String liveOnly;
}
