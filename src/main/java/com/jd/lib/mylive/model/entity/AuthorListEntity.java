package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * One live of an anchor. status 0 preview, 1 live, 3 replay.
 */
public class AuthorListEntity {
    public String id;
    public String title;
    public String indexImage;
    public int status;
    /**
     * Start time in milliseconds; null when unknown.
     */
    public Long publishTime;
    public String timeToLaunch;
    public String pV;
    public String skuNum;
    public JumpEntity jump;
}
