/*
 * Holds one coupon claim while the login check runs. Once login succeeds under the matching key,
 * it sends the receiveCoupon POST request and leaves the result to CouponListener.
 */
package com.jd.lib.mylive.api;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.login.ILogin;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 领取优惠券时-登录校验回调
 */
final class CouponLoginCallback implements ILogin {
    final String couponId;
    final String act;
    final Observable observable;
    final BaseActivity activity;

    CouponLoginCallback(String couponId, String act, Observable observable, BaseActivity baseActivity) {
        this.couponId = couponId;
        this.act = act;
        this.observable = observable;
        this.activity = baseActivity;
    }

    @Override
    public final void onSuccess(String key) {
        // Only the key that CouponReceiver passes to the login helper starts the claim; any other
        // key is ignored and no event is posted.
        if ("VideoLiveReceiveCoupon".equals(key)) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("receiveCoupon");
            httpSetting.setHost(Configuration.getCommonNewHost());
            httpSetting.setPost(true);
            httpSetting.setEffect(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new CouponListener(this));
            // activity is used without a check here; CouponReceiver only creates this callback
            // with a non-null activity.
            this.activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
