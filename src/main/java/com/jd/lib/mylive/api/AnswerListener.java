/*
 * Submits one quiz answer and turns the reply into a single event on the Observable.
 * AnswerPresenter builds the request with this listener. onReady writes liveId, questionId and
 * answer into the JSON body. onEnd or onError then posts a string-keyed event carrying either a
 * ReqStatus or the reply's data string, through postMainThread.
 */
package com.jd.lib.mylive.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.oklog.OKLog;

final class AnswerListener implements HttpGroup.OnCommonListener {
    final AnswerPresenter presenter;
    final String liveId;
    final String questionId;
    final int answer;
    final Observable observable;

    AnswerListener(AnswerPresenter presenter, String liveId, String questionId, int answer, Observable observable) {
        this.presenter = presenter;
        this.liveId = liveId;
        this.questionId = questionId;
        this.answer = answer;
        this.observable = observable;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        OKLog.d(AnswerPresenter.TAG, "onReady");
        httpSettingParams.putJsonParam("liveId", this.liveId);
        httpSettingParams.putJsonParam("questionId", this.questionId);
        httpSettingParams.putJsonParam("answer", this.answer);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        OKLog.d(AnswerPresenter.TAG, "onEnd");
        // A missing response or body is reported as DATA_ERROR, the same status a server-side
        // failure gets, so observers tell them apart only by the event key.
        if (httpResponse == null || httpResponse.getFastJsonObject() == null) {
            this.observable.postMainThread("commitAnswerResponseNull", ReqStatus.DATA_ERROR);
        } else if (httpResponse.getFastJsonObject().optInt("code") == 0) {
            // A code of 0 with subCode 1 still counts as a failure and ends here, before data is
            // read.
            if (httpResponse.getFastJsonObject().optInt("subCode") == 1) {
                OKLog.e(AnswerPresenter.TAG, "subCode == 1");
                this.observable.postMainThread("commitAnswerSubCode", ReqStatus.DATA_ERROR);
                return;
            }
            String string = null;
            try {
                // The data field is passed on unparsed as a string; nothing in this class decodes
                // it.
                string = httpResponse.getFastJsonObject().optString("data");
                if (OKLog.D) {
                    OKLog.d(AnswerPresenter.TAG, "encryptedAnswerFeedback: " + string);
                }
            } catch (JSONException e) {
                // On this exception the method returns after logging, and no event is posted for
                // the answer.
                e.printStackTrace();
                OKLog.e(AnswerPresenter.TAG, "====> com.alibaba.fastjson.JSONException");
                return;
            }
            // Null and empty data both become answerFeedbackNull; only a non-empty string reaches
            // commitUserAnswerSuccess.
            if (string == null || TextUtils.isEmpty(string)) {
                this.observable.postMainThread("answerFeedbackNull", ReqStatus.DATA_ERROR);
            } else {
                this.observable.postMainThread("commitUserAnswerSuccess", string);
            }
        } else {
            OKLog.e(AnswerPresenter.TAG, "server error");
            this.observable.postMainThread("commitAnswerServerError", ReqStatus.DATA_ERROR);
        }
    }

    @Override
    public final void onError(HttpError httpError) {
        OKLog.e(AnswerPresenter.TAG, "onError");
        // Transport failures use NET_ERROR, which keeps them apart from the DATA_ERROR events
        // posted by onEnd.
        this.observable.postMainThread("commitAnswerError", ReqStatus.NET_ERROR);
    }
}
