/*
 * Turns the live detail reply into either a LiveDetailEntity or a user-facing error text. onEnd
 * first stores how long the call took in LiveInfoPresenter.lastLoadCost, then checks the body, the
 * subCode and the data object in turn. It posts liveDetailError with a message string on the first
 * failure and liveDetailSuccess with the parsed entity otherwise. onError posts the generic text,
 * so observers handle every failure under one event key.
 */
package com.jd.lib.mylive.api;

import android.os.SystemClock;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.model.entity.LiveDetailEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.oklog.OKLog;

final class LiveDetailListener implements HttpGroup.OnCommonListener {
    final LiveInfoPresenter presenter;
    final String liveId;
    final String direction;
    final String fromId;
    final Observable observable;
    /**
     * Elapsed-realtime reading in milliseconds, taken by loadLiveDetail before the request
     * settings are built.
     */
    final long startTime;

    LiveDetailListener(LiveInfoPresenter presenter, String liveId, String direction, String fromId, Observable observable, long startTime) {
        this.presenter = presenter;
        this.liveId = liveId;
        this.direction = direction;
        this.fromId = fromId;
        this.observable = observable;
        this.startTime = startTime;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        httpSettingParams.putJsonParam("id", this.liveId);
        httpSettingParams.putJsonParam("direction", this.direction);
        httpSettingParams.putJsonParam("fromId", this.fromId);
    }

    @Override
    public final void onError(HttpError httpError) {
        if (OKLog.D) {
            OKLog.d("MMM", "liveDetail onError");
        }
        this.observable.postMainThread("liveDetailError", "内容获取失败，请稍后再试");
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        if (OKLog.D) {
            OKLog.d("MMM", "liveDetail onEnd");
        }
        // Computed before any check, so failed replies also update the cost; e.g. a start of 10000
        // and an end of 10350 store 350 ms.
        LiveInfoPresenter.lastLoadCost = SystemClock.elapsedRealtime() - this.startTime;
        JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
        if (fastJsonObject == null) {
            this.observable.postMainThread("liveDetailError", "内容获取失败，请稍后再试");
            return;
        }
        if (OKLog.D) {
            OKLog.d("MMM", "JSONObject : " + fastJsonObject.toString());
        }
        String optString = fastJsonObject.optString("subCode");
        // Only "1", "2" and "3" stop the flow here; an empty subCode or any other value falls
        // through to reading data.
        if (!TextUtils.isEmpty(optString)) {
            if (optString.equals("3")) {
                if (OKLog.D) {
                    OKLog.d("MMM", "subCode = 3");
                }
                this.observable.postMainThread("liveDetailError", "视频加载失败，请稍后再试");
                return;
            } else if (optString.equals("1")) {
                if (OKLog.D) {
                    OKLog.d("MMM", "subCode = 1");
                }
                this.observable.postMainThread("liveDetailError", "内容获取失败，请稍后再试");
                return;
            } else if (optString.equals("2")) {
                if (OKLog.D) {
                    OKLog.d("MMM", "subCode = 2");
                }
                // Only subCode 2 gets the upgrade message; 3 has its own video text and 1 shares
                // the generic text.
                this.observable.postMainThread("liveDetailError", "该版本客户端不支持访问，请升级");
                return;
            }
        }
        // A missing data object ends with the generic error text before any parsing.
        JDJSONObject data = fastJsonObject.optJSONObject("data");
        if (data == null) {
            if (OKLog.D) {
                OKLog.d("MMM", "null == data");
            }
            this.observable.postMainThread("liveDetailError", "内容获取失败，请稍后再试");
            return;
        }
        LiveDetailEntity liveDetailEntity = null;
        try {
            liveDetailEntity = (LiveDetailEntity) JDJSON.parseObject(data.toString(), LiveDetailEntity.class);
        } catch (JSONException e) {
            e.printStackTrace();
            if (OKLog.D) {
                OKLog.d("MMM", "====> com.alibaba.fastjson.JSONException");
            }
            if (OKLog.D) {
                OKLog.d("MMM", "data " + data.toString());
            }
            this.observable.postMainThread("liveDetailError", "内容获取失败，请稍后再试");
            return;
        }
        // A null result from parseObject is handled like a parse failure, with the same generic
        // text.
        if (liveDetailEntity == null) {
            if (OKLog.D) {
                OKLog.d("MMM", "====> null == photoBuyEntity");
            }
            this.observable.postMainThread("liveDetailError", "内容获取失败，请稍后再试");
            return;
        }
        this.observable.postMainThread("liveDetailSuccess", liveDetailEntity);
    }
}
