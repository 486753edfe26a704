// Stand-in for the host app's SDK (not available here): base of the playback reporters; keeps the room fields and measures video load time (through a detector) and the app's download speed.
package com.weltetia.common.network;

import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;

public class ReportVideoSpeedUtil {

    /** Gives the player's video load time; -1 when there is none. */
    public interface VideoSpeedDetector {
        long getVideoSpeed();
    }

    protected String roomNumber;
    protected String playType;
    protected String videoType;
    protected String source;
    protected long loadCostTime;
    protected boolean started;
    private VideoSpeedDetector detector;
    private long lastRxBytes;
    private long lastSampleTime;

    public void setRoomNumber(String roomNumber) {
        this.roomNumber = roomNumber;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setVideoSpeedDetector(VideoSpeedDetector detector) {
        this.detector = detector;
    }

    public void addLoadCostTime(long costTime) {
        this.loadCostTime = costTime;
    }

    /** Starts measuring: the download speed is counted from now. */
    public void start() {
        started = true;
        sampleRx();
    }

    public void stop() {
        started = false;
    }

    public long getVideoSpeed() {
        return detector == null ? -1 : detector.getVideoSpeed();
    }

    /** Bytes per second the app received since the previous call (or start); 0 when stopped or unknown. */
    public long getRxSpeedBPS() {
        if (!started) {
            return 0;
        }
        long previousBytes = lastRxBytes;
        long previousTime = lastSampleTime;
        sampleRx();
        long elapsed = lastSampleTime - previousTime;
        if (previousTime == 0 || elapsed <= 0 || previousBytes < 0 || lastRxBytes < previousBytes) {
            return 0;
        }
        return (lastRxBytes - previousBytes) * 1000L / elapsed;
    }

    private void sampleRx() {
        lastRxBytes = TrafficStats.getUidRxBytes(Process.myUid());
        lastSampleTime = SystemClock.elapsedRealtime();
    }
}
