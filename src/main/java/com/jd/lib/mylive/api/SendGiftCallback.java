/*
 * Sends one gift in a live room and posts the outcome on an Observable to the main thread. onReady
 * adds the live id, the gift's id and a count of 1. onEnd copies the returned cost and allowed
 * values into the gift, then posts "sendGiftSuccess" with that gift followed by "refreshCoinLeft",
 * or posts "sendGiftFail" with a code. Both onEnd and onError call RewardPresenter.resetSending
 * first.
 */
package com.jd.lib.mylive.api;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 打赏
 */
final class SendGiftCallback implements HttpGroup.OnCommonListener {

    final RewardPresenter process;
    final String liveId;
    final RewardGiftEntity gift;
    final Observable observable;

    SendGiftCallback(RewardPresenter process, String liveId, RewardGiftEntity gift, Observable observable) {
        this.process = process;
        this.liveId = liveId;
        this.gift = gift;
        this.observable = observable;
    }
    @Override
    public void onReady(HttpGroup.HttpSettingParams httpGroupSetting) {
        httpGroupSetting.putJsonParam("liveId", liveId);
        httpGroupSetting.putJsonParam("giftId", gift.id);
        httpGroupSetting.putJsonParam("num", 1);
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Called before any early return, so every completed or failed request resets the
        // presenter.
        RewardPresenter.resetSending(process);

        if (null == httpResponse || null == httpResponse.getFastJsonObject()) {
            // Fail codes tell the causes apart: -1 means no response, -2 comes from onError, and 1
            // means a non-zero code or a subCode of 1.
            observable.postMainThread("sendGiftFail", -1);
            return;
        }
        JDJSONObject response = httpResponse.getFastJsonObject();

        int code = response.optInt("code");
        double coinLeft = response.optDouble("coinLeft");
        // The gift is changed before the code is checked, so even a failed reply overwrites cost
        // and allowed on the entity that was passed in.
        gift.cost = response.optDouble("cost");
        gift.allowed = response.optInt("allowed");

        // A non-zero code posts a failure. With code 0, subCode 1 means failure, and any other subCode counts
        // as success.
        if (code == 0) {
            int resultCode = response.optInt("subCode");
            if(resultCode == 1){
                observable.postMainThread("sendGiftFail", resultCode);
            }else{
                observable.postMainThread("sendGiftSuccess", gift);
                // The coin balance is narrowed from double to float and posted after the success
                // event.
                observable.postMainThread("refreshCoinLeft", (float) coinLeft);
            }
        } else {
            observable.postMainThread("sendGiftFail", 1);
        }
    }

    @Override
    public void onError(HttpError httpError) {
        RewardPresenter.resetSending(process);
        observable.postMainThread("sendGiftFail", -2);
    }
}
