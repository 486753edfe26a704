/*
 * Holds the current live room's number, play type, video type and source as one process-wide
 * object. Each setter also pushes its value into DropFrameReporter, so both copies stay in step.
 * The two to... methods copy the four fields into new report entities for PlayReporter and
 * DropFrameReporter.
 */
package com.jd.lib.mylive.help;

import com.jd.lib.mylive.model.entity.ReporterDropFramesEntity;
import com.jd.lib.mylive.model.entity.ReporterEntity;

public final class LiveRoomInfo {
    private String roomNumber;
    private String playType;
    private String videoType;
    private String source;

    /**
     * Holder idiom: INSTANCE is built when Holder is first loaded, which happens on the first
     * getInstance call. Class-initialisation locking makes this lazy creation thread-safe.
     */
    static final class Holder {
        static LiveRoomInfo INSTANCE = new LiveRoomInfo();
    }

    private LiveRoomInfo() {
    }

    public static LiveRoomInfo getInstance() {
        return Holder.INSTANCE;
    }

    public final void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
        DropFrameReporter.getInstance().setRoomNumber(roomNumber);
    }

    public final String getRoomNumber() {
        return this.roomNumber;
    }

    public final void setPlayType(String playType) {
        this.playType = playType;
        DropFrameReporter.getInstance().setPlayType(playType);
    }

    /**
     * Maps the flag to the code the reports carry: true gives "2" and false gives "1".
     */
    public final void setVideoType(boolean vr) {
        this.videoType = vr ? "2" : "1";
        DropFrameReporter.getInstance().setVideoType(this.videoType);
    }

    public final void setSource(String source) {
        this.source = source;
        DropFrameReporter.getInstance().setSource(this.source);
    }

    /**
     * Fields that were never set are passed on as null.
     */
    public final ReporterEntity toReporterEntity() {
        return new ReporterEntity(this.roomNumber, this.playType, this.videoType, this.source);
    }

    public final ReporterDropFramesEntity toDropFramesEntity() {
        return new ReporterDropFramesEntity(this.roomNumber, this.playType, this.videoType, this.source);
    }

}
