package com.jd.lib.mylive.model.entity;

import java.util.ArrayList;

/**
 * Reply of liveGiftList: the gifts and the coins left.
 */
public class RewardEntity {
    public float coinLeft;
    public ArrayList<RewardGiftEntity> list;
}
