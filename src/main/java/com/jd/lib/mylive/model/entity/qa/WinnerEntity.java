/*
 * Plain data holder implementing IEntity. Every count field here, including qnum and totalWinner,
 * is a String rather than a number, and winners holds nested Winner records of a name and a
 * picture.
 */
package com.jd.lib.mylive.model.entity.qa;

import com.jd.lib.mylive.model.entity.IEntity;

import java.util.ArrayList;

/**
 * @brief 是否中奖
 */
public class WinnerEntity implements IEntity {
    /**
     * 获奖者
     */
    public static class Winner {
        /**
         * 用户名称
         */
        public String name;
        /**
         * 用户头像
         */
        public String pic;
    }

    public String prize;
    public String cash;
    /**
     * 共答对，多少道题
     */
    public String qnum;
    /**
     * 获奖者数量
     */
    public String totalWinner;
    /**
     * 排除自己总获奖数
     */
    public String totalWithoutSelf;
    /**
     * 单位
     */
    public String unit;
    /**
     * 获奖列表
     */
    public ArrayList<Winner> winners;
}
