/*
 * Builds and queues a single-attempt POST request whose function id and host come from the
 * LiveApiConfig passed to the constructor. A RewardRequestListener fills in the parameters and
 * passes the outcome to the listener set here.
 */
package com.jd.lib.mylive.api;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.model.config.LiveApiConfig;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/*打赏api*/

public final class RewardRequester {

    public LiveApiConfig config;

    public RewardRequester(LiveApiConfig config) {
        this.config = config;
    }

    /**
     * Read by RewardRequestListener when the reply arrives, not when the request is made.
     */
    RewardListener listener;

    public final void setListener(RewardListener rewardListener) {
        listener = rewardListener;
    }

    public final void requestReward(BaseActivity activity, String liveId, String authorId) {
        // Without an activity there is no request pool, so nothing is sent and no listener
        // callback follows.
        if (null == activity)
            return;
        HttpSetting httpSetting = new HttpSetting();

        httpSetting.setFunctionId(config.functionId);
        httpSetting.setHost(config.host);

        httpSetting.setAttempts(1);
        httpSetting.setPost(true);
        httpSetting.setEffect(0);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new RewardRequestListener(RewardRequester.this, liveId, authorId));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    public interface RewardListener {
        void onSuccess(JDJSONObject responseJson);

        void onFailure();
    }

}
