package com.jd.lib.mylive.help;

/**
 * The factory method chosen sets playMode: 10003 for a live play, 10000 for a replay (VOD), which
 * also carries the VOD skin's extras.
 */
public final class ReportFactory {

    public static final class ReportInfo {
        public int playMode;
        public String videoUrl;
        public boolean vr;
        public boolean stereoFormat;
        public String playerOption;
        public int skuNum;
        public String mtaParam;
        public int position;

        /**
         * With this constructor the extra fields keep their defaults: skuNum and position
         * are 0 and mtaParam is null.
         */
        private ReportInfo(String videoUrl, boolean vr, boolean stereoFormat, String playerOption) {
            this.videoUrl = videoUrl;
            this.vr = vr;
            this.stereoFormat = stereoFormat;
            this.playerOption = playerOption;
        }

        private ReportInfo(String videoUrl, boolean vr, boolean stereoFormat, String playerOption, int skuNum, String mtaParam, int position) {
            this(videoUrl, vr, stereoFormat, playerOption);
            this.skuNum = skuNum;
            this.mtaParam = mtaParam;
            this.position = position;
        }

    }

    public static ReportInfo createReport(String videoUrl, boolean vr, boolean stereoFormat, String playerOption) {
        ReportInfo reportInfo = new ReportInfo(videoUrl, vr, stereoFormat, playerOption);
        reportInfo.playMode = 10003;
        return reportInfo;
    }

    public static ReportInfo createReportWithExtras(String videoUrl, boolean vr, boolean stereoFormat, String playerOption, int skuNum, String mtaParam, int position) {
        ReportInfo reportInfo = new ReportInfo(videoUrl, vr, stereoFormat, playerOption, skuNum, mtaParam, position);
        reportInfo.playMode = 10000;
        return reportInfo;
    }
}
