/*
 * Adds a list of three-string speed samples and an init-time string to the parent reporter entity.
 */
package com.jd.lib.mylive.model.entity;

import java.util.ArrayList;

public class ReporterSpeedEntity extends ReporterParentEntity{

    public ReporterSpeedEntity(String file, String nettype, String rapid, String videopix) {
        super(file, nettype, rapid, videopix);
    }

    /**
     * Null until assigned; the constructor never sets it.
     */
    public ArrayList<SpeedEntity> performInfo;

    public String initTime;

    public static class SpeedEntity {
        public String as;
        public String ms;
        public String ts;
    }
}
