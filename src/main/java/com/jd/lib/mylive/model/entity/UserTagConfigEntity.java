package com.jd.lib.mylive.model.entity;

/**
 * Thresholds of the viewer tags: rqw 人气王 (friends brought), dzk 点赞狂 (likes), dsw 剁手王 (purchases).
 */
public class UserTagConfigEntity {
    public int rqw;
    public int dzk;
    public int dsw;
}
