/*
 * Sends the coupon claim after login and maps the reply's processStatus to one of four result
 * events. Request fields come from the CouponLoginCallback that created it, which also supplies
 * the Observable the events go to.
 */
package com.jd.lib.mylive.api;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class CouponListener implements HttpGroup.OnCommonListener {
    final CouponLoginCallback loginCallback;

    CouponListener(CouponLoginCallback couponLoginCallback) {
        this.loginCallback = couponLoginCallback;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        // operation is always the constant "3"; only couponId and act vary per claim.
        httpSettingParams.putJsonParam("operation", "3");
        httpSettingParams.putJsonParam("couponId", this.loginCallback.couponId);
        httpSettingParams.putJsonParam("act", this.loginCallback.act);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null && httpResponse.getFastJsonObject() != null) {
            JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
            String optString = fastJsonObject.optString("processStatus");
            // "999" is success, "14" or "15" give coupon_fail_received, "16" or "17" give
            // coupon_fail_grabbed, and any other value gives coupon_fail; each passes the reply's
            // desc, or a default text when desc is missing.
            if ("999".equalsIgnoreCase(optString)) {
                this.loginCallback.observable.postMainThread("coupon_suc", fastJsonObject.optString("desc", "领取成功"));
            } else if ("14".equalsIgnoreCase(optString) || "15".equalsIgnoreCase(optString)) {
                this.loginCallback.observable.postMainThread("coupon_fail_received", fastJsonObject.optString("desc", "领取失败"));
            } else if ("16".equalsIgnoreCase(optString) || "17".equalsIgnoreCase(optString)) {
                this.loginCallback.observable.postMainThread("coupon_fail_grabbed", fastJsonObject.optString("desc", "领取失败"));
            } else {
                this.loginCallback.observable.postMainThread("coupon_fail", fastJsonObject.optString("desc", "领取失败"));
            }
        } else {
            // A missing response or body uses the coupon_error key with DATA_ERROR; onError sends
            // the same key with NET_ERROR.
            this.loginCallback.observable.postMainThread("coupon_error", ReqStatus.DATA_ERROR);
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        this.loginCallback.observable.postMainThread("coupon_error", ReqStatus.NET_ERROR);
    }
}
