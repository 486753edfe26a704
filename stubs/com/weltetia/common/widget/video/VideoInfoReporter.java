// Stand-in for the host SDK's video quality reporter: collects one playback session's figures and writes them to the log on report.
package com.weltetia.common.widget.video;

import android.os.SystemClock;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * resetSessionId starts a new session with fresh figures; report logs the current one.
 */
public class VideoInfoReporter {
    private static final String TAG = "VideoInfoReporter";
    private final String roomNumber;
    private final String playType;
    private final String url;
    private final Map<String, String> extraParams;
    private int videoType;
    private long requestUrlTime;
    private String sessionId;
    private long createTime;
    private long prepareCost;
    private long videoLength;
    private int stallCount;
    private long stallStart;
    private long stallMillis;
    private long speedSum;
    private int speedCount;
    private String error;
    private boolean completed;

    public VideoInfoReporter(String roomNumber, String playType, String url, Map<String, String> extraParams) {
        this.roomNumber = roomNumber;
        this.playType = playType;
        this.url = url;
        this.extraParams = extraParams;
        resetSessionId();
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setRequestUrlTime(long requestUrlTime) {
        this.requestUrlTime = requestUrlTime;
    }

    public void resetSessionId() {
        sessionId = UUID.randomUUID().toString();
        createTime = 0;
        prepareCost = -1;
        videoLength = 0;
        stallCount = 0;
        stallStart = 0;
        stallMillis = 0;
        speedSum = 0;
        speedCount = 0;
        error = null;
        completed = false;
    }

    /** One speed sample, in KB/s. */
    public void addVideoSpeed(long speed) {
        speedSum += speed;
        speedCount++;
    }

    public void onCreatePlayer() {
        createTime = System.currentTimeMillis();
    }

    public void onPrepared(long costTime) {
        prepareCost = costTime;
    }

    public void setVideoLength(long videoLength) {
        this.videoLength = videoLength;
    }

    public void onCompletion() {
        completed = true;
    }

    public void onError(int what, int extra) {
        error = what + "," + extra;
    }

    /** Counts stalls (buffering start to end) and their time. */
    public void onInfo(IjkMediaPlayer player, int what, int extra) {
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            stallCount++;
            stallStart = SystemClock.elapsedRealtime();
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END && stallStart > 0) {
            stallMillis += SystemClock.elapsedRealtime() - stallStart;
            stallStart = 0;
        }
    }

    public void report(long playDuration) {
        Log.i(TAG, "room=" + roomNumber + " playType=" + playType + " videoType=" + videoType
                + " session=" + sessionId + " url=" + url + " urlTime=" + requestUrlTime
                + " created=" + createTime + " prepareCost=" + prepareCost + " length=" + videoLength
                + " stalls=" + stallCount + " stallMs=" + stallMillis
                + " avgSpeed=" + (speedCount > 0 ? speedSum / speedCount : 0)
                + " error=" + error + " completed=" + completed + " played=" + playDuration
                + (extraParams != null ? " extra=" + extraParams : ""));
    }
}
