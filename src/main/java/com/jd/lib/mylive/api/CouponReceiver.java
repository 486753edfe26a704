/*
 * Starts a coupon claim by going through the login helper with a CouponLoginCallback, so the claim
 * request is sent only after login succeeds.
 */
package com.jd.lib.mylive.api;

import android.text.TextUtils;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;
import com.weltetia.common.listui.Observable;

/**
 * 优惠券领取
 */
public final class CouponReceiver {
    public static void receiveCoupon(BaseActivity activity, Observable observable, String couponId, String act) {
        // A null activity or an empty couponId or act drops the claim with no event.
        if (activity != null && !TextUtils.isEmpty(couponId) && !TextUtils.isEmpty(act)) {
            DeepLinkLoginHelper.startLoginActivity(activity, null, new CouponLoginCallback(couponId, act, observable, activity), "VideoLiveReceiveCoupon");
        }
    }
}
