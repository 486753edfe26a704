/*
 * Subscribed by SelectionListener to "commitAnswerError". Whatever status it receives, it logs an
 * error under QaProcess's tag and shows a toast reporting that the network request failed.
 */
package com.jd.lib.mylive.qa;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

final class CommitErrorObserver implements Observable.Action<ReqStatus> {
    final QaProcess process;

    CommitErrorObserver(QaProcess process) {
        this.process = process;
    }

    @Override
    public void call(ReqStatus status) {
        Log.e(QaProcess.TAG, "Observable commitAnswerError");
        ToastUtils.showToast("网络请求异常");
    }
}
