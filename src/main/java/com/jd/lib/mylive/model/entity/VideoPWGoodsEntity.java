package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 购物袋商品. status is the bag's overall status, copied onto each goods row.
 */
public class VideoPWGoodsEntity implements IEntity {
    public String skuId;
    public String productId;
    public String spuId;
    public String venderId;
    public String title;
    public String img;
    public String price;
    public String oldPrice;
    /**
     * 1 marks a live-only price.
     */
    public int liveOnly;
    /**
     * Seconds into the replay where the product is explained.
     */
    public int explainTime;
    public JumpEntity jump;
    public int status;
    public boolean hasLoadImg;
}
