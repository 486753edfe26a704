package com.jd.lib.mylive.model.entity;

/**
 * The rooms above (pre) and below (next) for the vertical slide; either may be null.
 */
public class SlideTotalEntity {
    public SlideDetailEntity pre;
    public SlideDetailEntity next;
}
