/*
 * Handles the reply to an earn-gift request, where type picks the task: 0 watch, 1 share, 2
 * follow, 3 share-and-come. onReady sends liveId and type. onEnd parses the whole reply into a
 * RewardEarnGiftEntity and posts a type-specific success event, then the remaining coins. Most
 * failure paths go through RewardPresenter.postEarnGiftError, so the error event also matches the
 * type.
 */
package com.jd.lib.mylive.api;

import com.alibaba.fastjson.JSONException;
import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.RewardEarnGiftEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 赚取礼物
 */
final class EarnGiftListener implements HttpGroup.OnCommonListener {
    final RewardPresenter presenter;
    final String liveId;
    final int type;
    final Observable observable;

    EarnGiftListener(RewardPresenter rewardPresenter, String liveId, int type, Observable observable) {
        this.presenter = rewardPresenter;
        this.liveId = liveId;
        this.type = type;
        this.observable = observable;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        if (OKLog.D) {
            OKLog.d("MMM", "RewardPresenter onReady");
        }
        httpSettingParams.putJsonParam("liveId", this.liveId);
        httpSettingParams.putJsonParam("type", this.type);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        RewardEarnGiftEntity rewardEarnGiftEntity;
        if (OKLog.D) {
            OKLog.d("MMM", "RewardPresenter onEnd");
        }
        if (httpResponse == null || httpResponse.getFastJsonObject() == null) {
            RewardPresenter.postEarnGiftError(this.observable, this.type);
        } else if (httpResponse.getFastJsonObject().optInt("code") == 0) {
            // A subCode of 1, 2 or 3 with code 0 ends here with no event at all, neither success
            // nor error.
            int optInt = httpResponse.getFastJsonObject().optInt("subCode");
            if (optInt == 1 || optInt == 2 || optInt == 3) {
                return;
            }
            try {
                // The whole response object is parsed, not its data field, so RewardEarnGiftEntity
                // is mapped from the top level of the reply.
                rewardEarnGiftEntity = (RewardEarnGiftEntity) JDJSON.parseObject(httpResponse.getFastJsonObject().toString(), RewardEarnGiftEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
                RewardPresenter.postEarnGiftError(this.observable, this.type);
                if (OKLog.D) {
                    OKLog.d("MMM", "====> com.alibaba.fastjson.JSONException");
                    return;
                }
                return;
            }
            if (rewardEarnGiftEntity == null) {
                RewardPresenter.postEarnGiftError(this.observable, this.type);
            } else {
                // A type outside 0 to 3 posts no success event here, but still reaches refreshCoin
                // below.
                if (this.type == 0) {
                    this.observable.postMainThread("earnGiftWatchSuccess", rewardEarnGiftEntity);
                } else if (this.type == 1) {
                    this.observable.postMainThread("earnGiftShareSuccess", rewardEarnGiftEntity);
                } else if (this.type == 2) {
                    this.observable.postMainThread("earnGiftFollowSuccess", rewardEarnGiftEntity);
                } else if (this.type == 3) {
                    this.observable.postMainThread("earnGiftShareAndComeSuccess", rewardEarnGiftEntity);
                }
                // Posted after the type event for every parsed reply, carrying coinLeft from the
                // same entity.
                this.observable.postMainThread("refreshCoin", rewardEarnGiftEntity.coinLeft);
            }
        } else {
            RewardPresenter.postEarnGiftError(this.observable, this.type);
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        if (OKLog.D) {
            OKLog.d("MMM", "RewardPresenter onError");
        }
        // Network failures reuse the type-specific error event of data failures, so both arrive
        // with DATA_ERROR.
        RewardPresenter.postEarnGiftError(this.observable, this.type);
    }
}
