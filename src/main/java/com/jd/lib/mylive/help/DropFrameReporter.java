/*
 * Builds and sends a dropped-frame report for the current live room. Room fields come from a
 * LiveRoomInfo snapshot, the four drop counters come from the caller, and the speed figures come
 * from the inherited ReportVideoSpeedUtil state. LiveRoomInfo setters also push room fields into
 * the single instance, and PlayerStateListener starts and stops it.
 */
package com.jd.lib.mylive.help;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.model.entity.ReporterDropFramesEntity;
import com.weltetia.common.network.ReportVideoSpeedUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.ExceptionReporter;

public class DropFrameReporter extends ReportVideoSpeedUtil {
    private static volatile DropFrameReporter instance;

    /**
     * Double-checked locking on the volatile field, so only one instance is created even when
     * threads race on the first call.
     */
    public static DropFrameReporter getInstance() {
        if (instance == null) {
            synchronized (DropFrameReporter.class) {
                if (instance == null) {
                    instance = new DropFrameReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Each counter is stored as a string before serialising. The result goes out through
     * ExceptionReporter.reportLive as report type 1201.
     */
    public final void reportDroppedFrames(int audioDropped, int videoDropped, int audioDisplayDropped, int videoDisplayDropped) {
        ReporterDropFramesEntity dropFramesEntity = LiveRoomInfo.getInstance().toDropFramesEntity();
        dropFramesEntity.ad = String.valueOf(audioDropped);
        dropFramesEntity.vd = String.valueOf(videoDropped);
        dropFramesEntity.disad = String.valueOf(audioDisplayDropped);
        dropFramesEntity.disvd = String.valueOf(videoDisplayDropped);
        // Long division truncates to whole seconds, so 12999 ms becomes "12".
        dropFramesEntity.ts = "" + System.currentTimeMillis() / 1000L;
        dropFramesEntity.as = "" + getVideoSpeed() / 1000L;
        dropFramesEntity.ms = "" + getRxSpeedBPS() / 1000L;
        String jSONString = JDJSON.toJSONString(dropFramesEntity);
        if (Log.D) {
            Log.d("MMM", "lostFramesList : " + jSONString);
        }
        ExceptionReporter.reportLive("1201", jSONString, "1");
    }
}
