package com.jd.lib.mylive.model.entity;

/**
 * Reply of liveGiftEarn.
 */
public class RewardEarnGiftEntity {
    public int allowed;
    public float coinLeft;
}
