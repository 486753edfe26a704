package com.jd.lib.mylive.model.entity;

/**
 * Room data shared by the play reports, serialized as JSON.
 */
public class ReporterParentEntity {
    public String roomNumber;
    public String playType;
    public String videoType;
    public String source;

    public ReporterParentEntity(String roomNumber, String playType, String videoType, String source) {
        this.roomNumber = roomNumber;
        this.playType = playType;
        this.videoType = videoType;
        this.source = source;
    }
}
