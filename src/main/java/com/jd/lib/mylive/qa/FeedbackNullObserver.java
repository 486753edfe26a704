/*
 * Subscribed by SelectionListener to "answerFeedbackNull". It only writes an error log under
 * QaProcess's tag and changes no quiz state.
 */
package com.jd.lib.mylive.qa;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.corelib.utils.Log;

final class FeedbackNullObserver implements Observable.Action<ReqStatus> {
    final QaProcess process;

    FeedbackNullObserver(QaProcess process) {
        this.process = process;
    }

    @Override
    public void call(ReqStatus status) {
        Log.e(QaProcess.TAG, "Observable answerFeedbackNull");
    }
}
