/*
 * Gathers a string of message markers between startReport and stopReport, then sends it with the
 * room number as report type 731. startReport opens a buffer that begins with "1", and addMsg
 * appends to it while it exists. stopReport appends "2" and sends only when reporting is enabled.
 * The instance's methods are synchronized, so appends from different threads don't interleave
 * mid-call.
 */
package com.jd.lib.mylive.help;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.QaReportEntity;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.sdk.oklog.OKLog;

public class QaReporter {
    private static volatile QaReporter instance;

    /**
     * Null before startReport and after a sent report.
     */
    private StringBuilder messageBuilder;

    private boolean reportEnabled = false;

    public static QaReporter getInstance() {
        if (instance == null) {
            synchronized (QaReporter.class) {
                if (instance == null) {
                    instance = new QaReporter();
                }
            }
        }
        return instance;
    }

    public final synchronized void setReportEnabled(boolean enabled) {
        this.reportEnabled = enabled;
    }

    public final synchronized void addMsg(String msg) {
        if (OKLog.D) {
            OKLog.d("Live_LiveChat", "addMsg:" + msg);
        }
        // Messages that arrive while there is no buffer are dropped silently.
        if (this.messageBuilder != null) {
            this.messageBuilder.append(msg);
        }
    }

    /**
     * Calling again throws away any unsent buffer and starts over with "1".
     */
    public final synchronized void startReport() {
        if (OKLog.D) {
            OKLog.d("Live_LiveChat", "report open");
        }
        StringBuilder sb = new StringBuilder();
        this.messageBuilder = sb;
        sb.append("1");
    }

    public final synchronized void stopReport() {
        if (OKLog.D) {
            StringBuilder sb = new StringBuilder();
            sb.append("report close ");
            sb.append(this.reportEnabled);
            OKLog.d("Live_LiveChat", sb.toString());
        }
        // When reporting is disabled, the buffer is kept and later addMsg calls still append. With
        // it enabled, start, addMsg("a"), addMsg("b") and stop send "1ab2".
        if (this.reportEnabled && this.messageBuilder != null) {
            this.messageBuilder.append("2");
            QaReportEntity entity = new QaReportEntity();
            entity.liveId = LiveRoomInfo.getInstance().getRoomNumber();
            entity.messageType = this.messageBuilder.toString();
            String jSONString = JDJSON.toJSONString(entity);
            if (OKLog.D) {
                OKLog.d("Live_LiveChat", "report qaReportEntity : " + jSONString);
            }
            ExceptionReporter.reportLive("731", jSONString, "1");
            // Clearing the buffer means a second stopReport sends nothing.
            this.messageBuilder = null;
        }
    }
}
