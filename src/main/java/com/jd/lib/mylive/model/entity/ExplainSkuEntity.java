package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 讲解商品: a product explained at explainStartTime (seconds into the replay).
 */
public class ExplainSkuEntity {
    public String id;
    public String img;
    public String price;
    public String promotionId;
    public long explainStartTime;
    /**
     * 1 marks a live-only price.
     */
    public int liveOnly;
    public JumpEntity jump;
}
