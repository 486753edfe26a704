package com.jd.lib.mylive.model.entity;

/**
 * 礼物. type "1" full view, "2" message, "3" queue with coin effect; duration in seconds.
 */
public class RewardGiftEntity {
    public long id;
    public String name;
    public String type;
    public String price;
    public double cost;
    public int allowed;
    /**
     * 1 when the gift can be sent.
     */
    public int status;
    public String icon;
    public String gif;
    public String fullScreenGif;
    public int duration;
    public String nickName;
    public String userImg;
    public boolean isSelected;
}
