/*
 * Starts the answer submission: commitAnswer sets up a POST call for the liveQuizAnswer function
 * and hands AnswerListener, which carries the answer and the Observable, to the activity's async
 * pool.
 */
package com.jd.lib.mylive.api;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 直播答题提交
 */
public class AnswerPresenter {
    private HttpRequest request;
    /**
     * Shared with AnswerListener for logging; it evaluates to "LiveQAAnswerPresenter".
     */
    static final String TAG = "LiveQA" + AnswerPresenter.class.getSimpleName();

    public final void commitAnswer(BaseActivity activity, Observable observable, String liveId, String questionId, int answer) {
        OKLog.d(TAG, "AnswerPresenter commitUserAnswer");
        // With a null activity nothing is sent, and the Observable gets no event at all.
        if (activity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("liveQuizAnswer");
            httpSetting.setHost(Configuration.getCommonNewHost());
            httpSetting.setPost(true);
            httpSetting.setEffect(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new AnswerListener(this, liveId, questionId, answer, observable));
            this.request = activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
