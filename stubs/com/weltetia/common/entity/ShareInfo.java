// Stand-in for the host app's SDK (not available here): what the share panel is asked to share.
package com.weltetia.common.entity;

public class ShareInfo {
    public String title;
    public String summary;
    public String wxContent;
    public String url;
    public String wxMomentsContent;
    public String normalText;
    public String iconUrl;
    public ShareImageInfo shareImageInfo;
    public String eventFrom;
    /**
     * Comma-separated share channels, e.g. "Wxfriends,QQfriends" or "QRCode".
     */
    public String channels;
    public String titleTimeline;

    public ShareInfo() {
    }

    public ShareInfo(String title, String summary, String wxContent, String url, String wxMomentsContent,
                     String normalText, String iconUrl, ShareImageInfo shareImageInfo, String eventFrom) {
        this.title = title;
        this.summary = summary;
        this.wxContent = wxContent;
        this.url = url;
        this.wxMomentsContent = wxMomentsContent;
        this.normalText = normalText;
        this.iconUrl = iconUrl;
        this.shareImageInfo = shareImageInfo;
        this.eventFrom = eventFrom;
    }

    public void setChannels(String channels) {
        this.channels = channels;
    }

    public void setShareImageInfo(ShareImageInfo shareImageInfo) {
        this.shareImageInfo = shareImageInfo;
    }

    public void setTitleTimeline(String titleTimeline) {
        this.titleTimeline = titleTimeline;
    }

    @Override
    public String toString() {
        return "ShareInfo{title=" + title + ", url=" + url + ", channels=" + channels
                + (shareImageInfo != null ? ", image=" + shareImageInfo.directPath : "") + "}";
    }
}
