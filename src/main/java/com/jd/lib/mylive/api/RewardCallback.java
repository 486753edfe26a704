/*
 * Turns the reply to a request made for one live id into events on an Observable, each posted to
 * the main thread. onReady adds the liveId JSON parameter before the request goes out. onEnd binds
 * the JSON reply to a RewardEntity and posts "refresh" with it; a missing reply, a subCode of 1, a
 * parse failure or a null entity post "error" with DATA_ERROR instead. onError posts "error" with
 * NET_ERROR, and each callback posts exactly one event.
 */
package com.jd.lib.mylive.api;

import com.alibaba.fastjson.JSONException;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.model.entity.RewardEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.oklog.OKLog;

final class RewardCallback implements HttpGroup.OnCommonListener {

    final RewardPresenter process;
    final String liveId;
    final Observable observable;

    RewardCallback(RewardPresenter process, String liveId, Observable observable) {
        this.process = process;
        this.liveId = liveId;
        this.observable = observable;
    }
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpGroupSetting) {
        httpGroupSetting.putJsonParam("liveId", liveId);
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // A missing response and a response with no parsed JSON object both count as data errors,
        // so the code below can read the object without a null check.
        if (null == httpResponse || null == httpResponse.getFastJsonObject()) {
            observable.postMainThread("error", ReqStatus.DATA_ERROR);
            return;
        }
        JDJSONObject response = httpResponse.getFastJsonObject();

        int code = response.optInt("subCode");

        // Only a subCode of exactly 1 is rejected here; any other value goes on to bind the whole
        // response.
        if (code == 1) {
            observable.postMainThread("error", ReqStatus.DATA_ERROR);
        } else {
            RewardEntity rewardEntity = null;
            try {
                // The whole response is serialized again and bound to RewardEntity, so the
                // entity's fields are read from the top level of the JSON.
                rewardEntity = JDJSON.parseObject(response.toString(), RewardEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
                observable.postMainThread("error", ReqStatus.DATA_ERROR);
                if (OKLog.D) {
                    OKLog.d("MMM", "====> com.alibaba.fastjson.JSONException");
                }
                // Returning here keeps the null-entity branch below from posting a second error
                // for the same reply.
                return;
            }
            if (rewardEntity != null) {
                observable.postMainThread("refresh", rewardEntity);
            }else{
                observable.postMainThread("error", ReqStatus.DATA_ERROR);
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        observable.postMainThread("error", ReqStatus.NET_ERROR);
    }
}
