package com.jd.lib.mylive.model.entity;

/**
 * 营销活动入口: an icon that opens the XView page xviewUrl.
 */
public class LotteryEntity {
    public String img;
    public String xviewUrl;
    public String activityType;
    public String activityCode;
}
