package com.jd.lib.mylive.model.entity;

/**
 * Dropped frames report: audio/video dropped (ad, vd) and display dropped (disad, disvd), with
 * time (ts) and speeds (as, ms).
 */
public class ReporterDropFramesEntity extends ReporterParentEntity {
    public String ad;
    public String vd;
    public String disad;
    public String disvd;
    public String ts;
    public String as;
    public String ms;

    public ReporterDropFramesEntity(String roomNumber, String playType, String videoType, String source) {
        super(roomNumber, playType, videoType, source);
    }
}
