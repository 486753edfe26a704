package com.jd.lib.mylive.help;

/**
 * The factory method chosen sets errorCode: 10003 for plain reports, 10000 for reports that carry
 * extras.
 */
public final class ReportFactory {

    public static final class ReportInfo {
        public int errorCode;
        public String eventName;
        public boolean live;
        public boolean replay;
        public String pageId;
        public int extraCode;
        public String extraText;
        public int extraNumber;

        /**
         * With this constructor the extra fields keep their defaults: extraCode and extraNumber
         * are 0 and extraText is null.
         */
        private ReportInfo(String eventName, boolean live, boolean replay, String pageId) {
            this.eventName = eventName;
            this.live = live;
            this.replay = replay;
            this.pageId = pageId;
        }

        private ReportInfo(String eventName, boolean live, boolean replay, String pageId, int extraCode, String extraText, int extraNumber) {
            this(eventName, live, replay, pageId);
            this.extraCode = extraCode;
            this.extraText = extraText;
            this.extraNumber = extraNumber;
        }

    }

    public static ReportInfo createReport(String eventName, boolean live, boolean replay, String pageId) {
        ReportInfo reportInfo = new ReportInfo(eventName, live, replay, pageId);
        reportInfo.errorCode = 10003;
        return reportInfo;
    }

    public static ReportInfo createReportWithExtras(String eventName, boolean live, boolean replay, String pageId, int extraCode, String extraText, int extraNumber) {
        ReportInfo reportInfo = new ReportInfo(eventName, live, replay, pageId, extraCode, extraText, extraNumber);
        reportInfo.errorCode = 10000;
        return reportInfo;
    }
}
