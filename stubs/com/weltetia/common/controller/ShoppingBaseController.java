// Stand-in for the host app's SDK (not available here): the host's cart service; each call is a server request (functionId named after it) through HttpGroup.
package com.weltetia.common.controller;

import android.util.Log;

import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class ShoppingBaseController {
    static final String TAG = "ShoppingBaseController";

    /**
     * Products in the cart as the last cart answer told; 0 until one arrives.
     */
    static volatile int productCount;

    /**
     * What a cart call reports, on the request's worker thread.
     */
    public abstract static class ShoppingSingleListener {
        public void onReady() {
        }

        public void onEnd(CartResponse cartResponse) {
        }

        public void onError(String message) {
        }
    }

    /**
     * The three flags are host options the module passes unchanged; they go to the server as
     * option1..option3.
     */
    public static void addSingleProductToCart(IMyActivity activity, CartSkuSummary summary, boolean option1,
                                              boolean option2, boolean option3, ShoppingSingleListener listener) {
        HttpSetting setting = newSetting("addSingleProductToCart", listener);
        setting.putJsonParam("skuId", summary.skuId);
        setting.putJsonParam("num", summary.num);
        setting.putJsonParam("option1", option1);
        setting.putJsonParam("option2", option2);
        setting.putJsonParam("option3", option3);
        new HttpGroup().add(setting);
    }

    /**
     * Asks the server for the cart, to bring getProductCount up to date.
     */
    public static void syncCartWithNoResponse(IMyActivity activity, ShoppingSingleListener listener) {
        new HttpGroup().add(newSetting("syncCartWithNoResponse", listener));
    }

    public static int getProductCount() {
        return productCount;
    }

    public static String getResultMsg(CartResponse cartResponse) {
        return cartResponse == null ? "" : cartResponse.getResultMsg();
    }

    static HttpSetting newSetting(String functionId, ShoppingSingleListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId(functionId);
        setting.setPost(true);
        setting.setUseFastJsonParser(true);
        setting.setListener(new CartListener(listener));
        return setting;
    }

    static final class CartListener implements HttpGroup.OnCommonListener {
        final ShoppingSingleListener listener;

        CartListener(ShoppingSingleListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
            if (listener != null) {
                listener.onReady();
            }
        }

        @Override
        public void onEnd(HttpResponse response) {
            CartResponse cartResponse = new CartResponse(response.getFastJsonObject());
            if (response.getFastJsonObject().containsKey("productCount")) {
                productCount = cartResponse.getProductCount();
            }
            if (listener != null) {
                listener.onEnd(cartResponse);
            }
        }

        @Override
        public void onError(HttpError error) {
            Log.w(TAG, "cart call failed: " + error.getMessage());
            if (listener != null) {
                listener.onError(error.getMessage());
            }
        }
    }
}
