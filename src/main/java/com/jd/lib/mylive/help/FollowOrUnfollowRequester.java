/*
 * Builds and queues a POST to the discoveryFollow function for one anchor, and
 * FollowOrUnfollowResponseListener handles the reply. A static requesting flag makes requestFollow
 * drop new calls while a request is in flight.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class FollowOrUnfollowRequester {
    /**
     * Shared by all callers. It is set in the listener's onReady and cleared in onEnd or onError,
     * and a call made in between returns without telling its callback.
     */
    static boolean requesting = false;

    public interface FollowCallback {
        void onSuccess();

        void onResult(int action);
    }

    /**
     * action is 1 follow, 2 unfollow, as the listener handles them. sourceType is the source
     * carried in the follow event.
     */
    public static void requestFollow(BaseActivity baseActivity, int action, String anchorId, int sourceType, FollowCallback followCallback) {
        if (baseActivity == null || requesting) {
            return;
        }
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("discoveryFollow");
        httpSetting.setHost(HostConfig.getInstance().getHost("api_host"));
        httpSetting.setPost(true);
        httpSetting.setEffect(0);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new FollowOrUnfollowResponseListener(action, anchorId, baseActivity, followCallback, sourceType));
        baseActivity.getHttpGroupaAsynPool().add(httpSetting);
    }
}
