/*
 * Plain data: a title, an image text and a jump.
 */
package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 推荐直播
 */
public class LiveItemEntity {
    public String title;
    public String indexImage;
    public JumpEntity jump;
}
