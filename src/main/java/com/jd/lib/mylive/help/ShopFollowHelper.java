/*
 * Starts following a shop by requesting login with the VideoLiveFollowShop tag.
 * FollowLoginListener sends the follow request once that login succeeds and reports through
 * FollowCallback. TAG labels the log lines of the request.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;

public final class ShopFollowHelper {

    static String TAG = "ShopFollowUtil";

    public static void followShop(BaseActivity context, String venderId, String shopId, FollowCallback callback) {
        DeepLinkLoginHelper.startLoginActivity(context, null, new FollowLoginListener(shopId, venderId, callback, context), "VideoLiveFollowShop");
    }

    public interface FollowCallback {
        void onFollowed();
        void onAlreadyFollowed();
        void onFailed(String errorMsg);
    }
}
