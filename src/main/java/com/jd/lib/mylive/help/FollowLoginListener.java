/*
 * Sends the shop follow request once the user has logged in for the follow flow. It keeps the shop
 * id, the vender id passed in as extraParam, the caller's callback and the activity whose async
 * request pool runs the call. FollowResponseListener reads the callback back through this object
 * to report the result.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.ILogin;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

final class FollowLoginListener implements ILogin {
    final String shopId;
    final String extraParam;
    final ShopFollowHelper.FollowCallback callback;
    final BaseActivity activity;

    FollowLoginListener(String shopId, String extraParam, ShopFollowHelper.FollowCallback callback, BaseActivity activity) {
        this.shopId = shopId;
        this.extraParam = extraParam;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        // Only the login started with this tag by ShopFollowHelper.followShop triggers the
        // request. Any other tag is ignored and no callback fires.
        if ("VideoLiveFollowShop".equals(s)) {

            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setHost(Configuration.getCommonNewHost());
            httpSetting.setFunctionId("liveShopFollow");
            httpSetting.putJsonParam("shopId", shopId);
            // extraParam is sent as venderId, matching the argument order used in
            // ShopFollowHelper.followShop.
            httpSetting.putJsonParam("venderId", extraParam);
            httpSetting.setEffect(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new FollowResponseListener(this));

            activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
