/*
 * Collects timing and error data for one play session in a single instance and sends it as JSON
 * through ExceptionReporter.reportLive as three report types: 905 for errors, 906 for play time
 * and stalls, and 954 for load timing. Callers set time strings as events happen. They record each
 * stall by setting its start and end and then calling recordStuck. reset is called between
 * sessions, and every report begins from a fresh LiveRoomInfo snapshot.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.ReporterEntity;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;
import com.weltetia.sdk.oklog.OKLog;

import java.util.ArrayList;

public class PlayReporter {
    private static volatile PlayReporter instance;
    private String enterTime;
    /**
     * Counts every recordStuck call, including those past the list cap, and is sent as errNum.
     */
    private int errorCount = 0;
    private String errorInfo;
    private String endTime;
    private String prePlayTime;
    private ReporterEntity reporterEntity;
    private String sdkFinishTime;
    private String startTime;
    private String status;
    private ArrayList<ReporterEntity.StuckEntity> stuckList = new ArrayList<>();
    private String stuckEnd;
    private String stuckStart;

    private PlayReporter() {
    }

    /**
     * Double-checked locking on the volatile field creates the instance once.
     */
    public static PlayReporter getInstance() {
        PlayReporter reporter;
        if (instance == null) {
            synchronized (PlayReporter.class) {
                if (instance == null) {
                    instance = new PlayReporter();
                }
            }
        }
        reporter = instance;
        return reporter;
    }

    public final void setEnterTime(String enterTime) {
        this.enterTime = enterTime;
    }

    public final void setStartTime(String startTime) {
        // Only the first start time is kept until reset empties it; later calls are ignored.
        if (TextUtils.isEmpty(this.startTime)) {
            this.startTime = startTime;
        }
    }

    public final void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public final String getEndTime() {
        return this.endTime;
    }

    public final void setSdkFinishTime(String sdkFinishTime) {
        this.sdkFinishTime = sdkFinishTime;
    }

    public final void setPrePlayTime(String prePlayTime) {
        this.prePlayTime = prePlayTime;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    /**
     * Codes 200, 205, 208 and 600003 to 600005 each set a label. Any other code leaves errorInfo
     * unchanged, so an earlier label survives.
     */
    public final void setErrorInfoByCode(int code) {
        if (code != 200) {
            if (code != 205) {
                if (code != 208) {
                    switch (code) {
                        case 600003:
                            this.errorInfo = "StatusCode.MEDIADATA_SERVER_ERROR";
                            return;
                        case 600004:
                            this.errorInfo = "StatusCode.MEDIADATA_NETWORK_ERROR";
                            return;
                        case 600005:
                            this.errorInfo = "StatusCode.MEDIADATA_INTERNAL_ERROR";
                            return;
                        default:
                            return;
                    }
                } else {
                    this.errorInfo = "PlayerEvent.PLAY_PREPARED";
                }
            } else {
                this.errorInfo = "PlayerEvent.PLAY_ERROR";
            }
        } else {
            this.errorInfo = "PlayerEvent.PLAY_INIT";
        }
    }

    /**
     * Pairs whatever stuckStart and stuckEnd hold now, so both setters must run before this call.
     * With 150 stalls the list holds 100 entries and errNum is "150".
     */
    public final void recordStuck() {
        // keep at most 100 stuck intervals, but count every one
        if (this.stuckList.size() < 100) {
            ReporterEntity.StuckEntity stuckEntity = new ReporterEntity.StuckEntity();
            stuckEntity.Start = this.stuckStart;
            stuckEntity.End = this.stuckEnd;
            this.stuckList.add(stuckEntity);
        }
        this.errorCount++;
    }

    public final void setStuckStart(String stuckStart) {
        this.stuckStart = stuckStart;
    }

    public final void setStuckEnd(String stuckEnd) {
        this.stuckEnd = stuckEnd;
    }

    /**
     * Sends only the room fields plus the last label from setErrorInfoByCode, which is null if
     * none was ever set.
     */
    public final void reportError() {
        this.reporterEntity = LiveRoomInfo.getInstance().toReporterEntity();
        this.reporterEntity.errorInfo = this.errorInfo;
        String jSONString = JDJSON.toJSONString(this.reporterEntity);
        if (OKLog.D) {
            OKLog.d("MMM", "mReporterEntity : " + jSONString);
        }
        ExceptionReporter.reportLive("905", jSONString, "");
    }

    public final void reportPlayTime() {
        this.reporterEntity = LiveRoomInfo.getInstance().toReporterEntity();
        this.reporterEntity.startTime = this.startTime;
        this.reporterEntity.enterTime = this.enterTime;
        this.reporterEntity.endTime = this.endTime;
        this.reporterEntity.errNum = "" + this.errorCount;
        // The entity holds the live list itself, so the JSON reflects the list as it stands when
        // it is serialised.
        this.reporterEntity.stuckTime = this.stuckList;
        String jSONString = JDJSON.toJSONString(this.reporterEntity);
        if (OKLog.D) {
            OKLog.d("MMM", "mReporterEntity : " + jSONString);
        }
        ExceptionReporter.reportLive("906", jSONString, "");
    }

    /**
     * Needs both enterTime and sdkFinishTime. If either is empty, nothing is sent and only a debug
     * line is logged.
     */
    public final void reportLoadTime() {
        this.reporterEntity = LiveRoomInfo.getInstance().toReporterEntity();
        if (TextUtils.isEmpty(this.enterTime)) {
            if (OKLog.D) {
                OKLog.d("MMM", "mEnterTime is empty");
            }
        } else {
            this.reporterEntity.enterTime = this.enterTime;
            this.reporterEntity.status = this.status;
            try {
                // all times are in seconds; durations are reported in milliseconds
                int prePlayCost = 0;
                if (!TextUtils.isEmpty(this.sdkFinishTime)) {
                    // Times are strings in seconds, and the cast truncates toward zero. For
                    // example, enter "10.5" and finish "11.75" give 11750 - 10500 = 1250.
                    int sdkLoadTime = (int) ((Double.parseDouble(this.sdkFinishTime) * 1000.0d) - (Double.parseDouble(this.enterTime) * 1000.0d));
                    this.reporterEntity.SDKLoadTime = String.valueOf(sdkLoadTime);
                    if (OKLog.D) {
                        OKLog.d("MMM", "mSDKFinishTime : " + this.sdkFinishTime + " mEnterTime : " + this.enterTime + "SDKLoadTime : " + sdkLoadTime);
                    }
                    if (!TextUtils.isEmpty(this.prePlayTime)) {
                        prePlayCost = (int) ((Double.parseDouble(this.prePlayTime) * 1000.0d) - (Double.parseDouble(this.enterTime) * 1000.0d));
                        this.reporterEntity.prePlayTime = String.valueOf(prePlayCost);
                        if (OKLog.D) {
                            OKLog.d("MMM", "mPrePlayTime : " + this.prePlayTime + " mEnterTime : " + this.enterTime + "prePlayTime : " + prePlayCost);
                        }
                        // This is the gap from SDK ready to pre-play. With prePlayCost 1600 and
                        // sdkLoadTime 1250 it is 350; it is negative when pre-play came first.
                        int waitTime = prePlayCost - sdkLoadTime;
                        this.reporterEntity.waitTime = String.valueOf(waitTime);
                    }
                    // sdkFinishTime is already known to be non-empty here, so this check
                    // effectively requires prePlayTime and startTime.
                    if (!TextUtils.isEmpty(this.sdkFinishTime) && !TextUtils.isEmpty(this.prePlayTime) && !TextUtils.isEmpty(this.startTime)) {
                        int renderTime;
                        // Render time is counted from whichever came later, SDK finish or
                        // pre-play. With pre-play at 1600 and SDK at 1250, it is start minus
                        // pre-play.
                        if (prePlayCost > sdkLoadTime) {
                            renderTime = (int) ((Double.parseDouble(this.startTime) * 1000.0d) - (Double.parseDouble(this.prePlayTime) * 1000.0d));
                        } else {
                            renderTime = (int) ((Double.parseDouble(this.startTime) * 1000.0d) - (Double.parseDouble(this.sdkFinishTime) * 1000.0d));
                        }
                        this.reporterEntity.renderTime = String.valueOf(renderTime);
                    }
                    String jSONString = JDJSON.toJSONString(this.reporterEntity);
                    if (OKLog.D) {
                        OKLog.d("MMM", "mReporterEntity : " + jSONString);
                    }
                    ExceptionReporter.reportLive("954", jSONString, "1");
                } else if (OKLog.D) {
                    OKLog.d("MMM", "mSDKFinishTime is empty");
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keeps errorInfo and the stall start/end strings. The empty strings count as unset for the
     * setStartTime and reportLoadTime checks.
     */
    public final void reset() {
        this.stuckList.clear();
        this.errorCount = 0;
        this.enterTime = "";
        this.startTime = "";
        this.endTime = "";
        this.status = "";
        this.sdkFinishTime = "";
        this.prePlayTime = "";
    }
}
