// Stand-in for the host app's SDK (not available here): the cart server's answer {"resultCode": 0 done / 1 partly / other failed, "resultMsg", "productCount"}.
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

public class CartResponse {
    private final int resultCode;
    private final String resultMsg;
    private final int productCount;

    public CartResponse(JDJSONObject json) {
        this.resultCode = json.optInt("resultCode");
        this.resultMsg = json.optString("resultMsg");
        this.productCount = json.optInt("productCount");
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    /**
     * Number of products in the cart after the call.
     */
    public int getProductCount() {
        return productCount;
    }
}
