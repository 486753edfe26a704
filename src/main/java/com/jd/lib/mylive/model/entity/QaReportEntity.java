/*
 * Plain data: the live id and message type of one report.
 */
package com.jd.lib.mylive.model.entity;

/**
 * 答题消息上报
 */
public class QaReportEntity {
    public String liveId;
    public String messageType;
}
