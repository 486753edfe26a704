// Stand-in for the host app's SDK (not available here): one product line for the cart (sku id and count).
package com.weltetia.common.entity.cart;

public class CartSkuSummary {
    public final String skuId;
    public final int num;

    public CartSkuSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }
}
