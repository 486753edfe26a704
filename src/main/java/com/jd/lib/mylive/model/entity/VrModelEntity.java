package com.jd.lib.mylive.model.entity;

/**
 * VR 3D商品模型, shown between startTime and endTime of the replay.
 */
public class VrModelEntity {
    public String sku;
    public String title;
    public String price;
    public String modelUrl;
    public long startTime;
    public long endTime;
}
