/*
 * Shop row of the product bag, one of the IEntity kinds mixed into that list.
 */
package com.jd.lib.mylive.model.entity;

import android.text.TextUtils;

import com.weltetia.common.entity.JumpEntity;

/**
 * 购物袋店铺. followed -1 hides the button, 0 not followed, 1 followed.
 */
public class VideoPWShopEntity implements IEntity {
    public String shopId;
    public String name;
    public String img;
    public String tag;
    public String desc;
    public int followed;
    public JumpEntity jump;

    /**
     * A row is legal only with a non-empty shopId, and null counts as empty; the other fields are
     * not checked.
     */
    public boolean isLegal() {
        return !TextUtils.isEmpty(shopId);
    }
}
