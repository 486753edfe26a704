/*
 * Reports status changes of the share screen shown to a logged-in, allowed winner as
 * "LiveVideo_TestShare" clicks. Each click is tagged with the context's class name and a parameter
 * of the form pendingLiveId_status.
 */
package com.jd.lib.mylive.qa;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.help.QuizManager;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class WinnerShareTracker implements QuizManager.QuizStatusCallback {

    final QaProcess process;

    WinnerShareTracker(QaProcess process) {
        this.process = process;
    }

    @Override
    public void onStatusChanged(int status) {

        JDMtaUtils.onClickWithPageId(process.context, "LiveVideo_TestShare", process.context.getClass().getSimpleName(),
                String.format("%s_%s", LiveUtils.pendingLiveId, status), "Live_Room");
    }
}
