package com.jd.lib.mylive.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;

/**
 * 购物袋运营位: a row of banner items.
 */
public class BannerEntity implements IEntity {
    public ArrayList<BannerItem> items;

    public boolean isLegal() {
        return items != null && !items.isEmpty();
    }

    /**
     * type 2/8 product, 3 shop, 4 coupon (desc holds the coupon key and params), 5 activity.
     */
    public static class BannerItem {
        public int type;
        public String img;
        public String desc;
        public String promotionId;
        public int status;
        public int received;
        public JumpEntity jump;
    }
}
