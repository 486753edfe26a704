/*
 * Subscribed by SelectionListener to "commitAnswerServerError". Whatever status it receives, it
 * logs an error under QaProcess's tag and shows a toast saying the answer could not be submitted.
 */
package com.jd.lib.mylive.qa;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ServerErrorObserver implements Observable.Action<ReqStatus> {
    final QaProcess process;

    ServerErrorObserver(QaProcess process) {
        this.process = process;
    }

    @Override
    public void call(ReqStatus status) {
        Log.e(QaProcess.TAG, "Observable commitAnswerServerError");
        ToastUtils.showToast("提交答案失败");
    }
}
