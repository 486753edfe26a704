package com.jd.lib.mylive.model.entity;

/**
 * One neighbouring room of the slide.
 */
public class SlideDetailEntity {
    public String id;
    public String direction;
    public String fromId;
    public String blurredImg;
}
