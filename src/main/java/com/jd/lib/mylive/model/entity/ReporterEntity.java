/*
 * Adds the play-report values to the room fields of ReporterParentEntity; the constructor only
 * passes those fields up. Every time, status and error value is kept as text.
 */
package com.jd.lib.mylive.model.entity;

import java.util.ArrayList;

/**
 * Play report (905 error, 906 play time, 954 load time). Times as text.
 */
public class ReporterEntity extends ReporterParentEntity {
    public String enterTime;
    public String startTime;
    public String endTime;
    public String status;
    public String errNum;
    public String errorInfo;
    public String SDKLoadTime;
    public String prePlayTime;
    public String waitTime;
    public String renderTime;
    /**
     * Stays null after construction, since nothing here creates the list; each StuckEntity is one
     * stall.
     */
    public ArrayList<StuckEntity> stuckTime;

    public ReporterEntity(String roomNumber, String playType, String videoType, String source) {
        super(roomNumber, playType, videoType, source);
    }

    /**
     * 一次卡顿
     */
    public static class StuckEntity {
        /**
         * Start and End keep their capitalized names and, like the other fields, hold text.
         */
        public String Start;
        public String End;
    }
}
