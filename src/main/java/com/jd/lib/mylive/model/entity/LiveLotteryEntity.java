package com.jd.lib.mylive.model.entity;

/**
 * 抽奖/签到活动. Times are seconds; preDuration and duration are the lengths of the
 * pre-start and running phases that end at endTime.
 */
public class LiveLotteryEntity {
    public String id;
    public String activityCode;
    public String activityType;
    public String activityName;
    public String venderId;
    public long startTime;
    public long endTime;
    public long currentTime;
    public int preDuration;
    public int duration;
    public String xViewUrl;
    public String iconUrl;
    /**
     * 2 once the user has signed in.
     */
    public int signStatus;
}
