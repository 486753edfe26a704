package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

/**
 * 浮层图标: an image that jumps when tapped.
 */
public class LiveDetailFloatEntity {
    public String img;
    public JumpEntity jump;
}
