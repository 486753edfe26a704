/*
 * Holds only the replay video url of LiveDetailEntity.playBack.
 */
package com.jd.lib.mylive.model.entity;

/**
 * 回放信息
 */
public class PlayBackEntity {
    public String videoUrl;
}
