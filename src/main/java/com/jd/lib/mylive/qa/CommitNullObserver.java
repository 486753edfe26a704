/*
 * Subscribed by SelectionListener to "commitAnswerResponseNull". It only writes an error log under
 * QaProcess's tag; nothing is shown and no quiz state changes.
 */
package com.jd.lib.mylive.qa;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.corelib.utils.Log;

final class CommitNullObserver implements Observable.Action<ReqStatus> {
    final QaProcess process;

    CommitNullObserver(QaProcess process) {
        this.process = process;
    }

    @Override
    public void call(ReqStatus status) {
        Log.e(QaProcess.TAG, "Observable commitAnswerResponseNull");
    }
}
