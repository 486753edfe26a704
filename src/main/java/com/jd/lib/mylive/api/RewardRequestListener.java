/*
 * Adds the body parameters for a request started by RewardRequester: the id, the author id and a
 * fixed position of 0. It passes the result to the RewardListener that the requester holds at that
 * moment: the parsed JSON object on success, or a bare failure on error.
 */
package com.jd.lib.mylive.api;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class RewardRequestListener implements HttpGroup.OnCommonListener {
    final RewardRequester requester;
    final String id;
    final String authorId;

    RewardRequestListener(RewardRequester requester, String id, String authorId) {
        this.requester = requester;
        this.id = id;
        this.authorId = authorId;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpGroupSetting) {
        httpGroupSetting.putJsonParam("id", id);
        httpGroupSetting.putJsonParam("authorId", authorId);
        httpGroupSetting.putJsonParam("position", 0);
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // The listener is read when the callback fires, so one set or cleared after the request
        // started still takes effect; with none set, the result is dropped.
        if (requester.listener != null) {
            requester.listener.onSuccess(httpResponse.getFastJsonObject());
        }
    }

    @Override
    public void onError(HttpError httpError) {
        if (requester.listener != null) {
            requester.listener.onFailure();
        }
    }
}
