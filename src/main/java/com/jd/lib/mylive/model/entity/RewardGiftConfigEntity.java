package com.jd.lib.mylive.model.entity;

/**
 * 赚骨头规则. type 0 watch, 1 share, 2 follow, 3 share and come, 4 reward.
 */
public class RewardGiftConfigEntity {
    public int type;
    /**
     * 1 while the user may still earn by this rule today.
     */
    public int allowed;
    /**
     * Seconds of watching per earning (type 0).
     */
    public int interval;
    public int cost;
    public int max;
    public int reward;
}
