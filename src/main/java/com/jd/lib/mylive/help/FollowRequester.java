/*
 * Queues a POST request with function id discoveryFollow on the activity's async HTTP pool. The
 * response goes to a FollowRequestListener built with the target id, the activity and the caller's
 * FollowCallback, which declares cancel, failure and success hooks.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public final class FollowRequester {

    /**
     * Package-visible guard that requestFollow reads before queueing anything.
     */
    static boolean requesting = false;

    public static void requestFollow(BaseActivity baseActivity, String targetId, FollowCallback callback) {
        // A null activity or a true requesting flag makes the call do nothing, with no callback
        // fired.
        if (baseActivity != null && !requesting) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("discoveryFollow");
            httpSetting.setHost(HostConfig.getInstance().getHost("api_host"));
            httpSetting.setPost(true);
            httpSetting.setEffect(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new FollowRequestListener(targetId, baseActivity, callback));
            baseActivity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    public interface FollowCallback {
        void onCancel();

        void onFailure();

        void onSuccess();
    }
}
