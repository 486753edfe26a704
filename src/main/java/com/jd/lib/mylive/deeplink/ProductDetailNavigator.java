/*
 * Opens the product detail page for a sku string by packing it into a Bundle for
 * DeeplinkProductDetailHelper.
 */
package com.jd.lib.mylive.deeplink;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;

/**
 * 打开商品详情页
 */
public final class ProductDetailNavigator extends BaseNavigator {

    public static void openProductDetail(Context context, final String that) {
        Bundle bundle = new Bundle();
        // A value that does not parse as a long skips id and leaves only csku; e.g. "123" sets id
        // 123 and csku "123".
        try {
            bundle.putLong("id", Long.parseLong(that));
        } catch (Throwable e) {
        }
        bundle.putString("csku", that);
        bundle.putSerializable("source", null);
        DeeplinkProductDetailHelper.startProductDetail(context, bundle);
    }
}
