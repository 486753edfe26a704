package com.jd.lib.mylive.view.widget;

import android.os.Handler;
import android.os.Message;

import com.jd.lib.mylive.api.LiveInfoPresenter;
import com.jd.lib.mylive.help.LiveRoomInfo;
import com.weltetia.common.widget.video.VideoInfoReporter;

import java.lang.ref.WeakReference;

import tv.danmaku.ijk.media.example.widget.media.PlayDurationStatistics;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public abstract class ReportingVideoPlayer extends PlayerSkin {
    /**
     * Null until initReporter; each method checks it before touching the reporter, the duration
     * tracker or the timer.
     */
    private VideoInfoReporter reporter;
    private PlayDurationStatistics.PlayDurationStatisticsListener playDurationStats;
    /**
     * Created on the first startReportTimer and kept afterwards, so stopping only removes its
     * pending messages.
     */
    private ReportTimerHandler timer;

    private static final class ReportTimerHandler extends Handler {
        private static final int MSG_REQUEST_TCP_SPEED = 1;
        /**
         * A weak reference lets a queued tick find the player gone and end the chain, instead of
         * keeping the player reachable.
         */
        private WeakReference<ReportingVideoPlayer> playerRef;

        public ReportTimerHandler(ReportingVideoPlayer player) {
            playerRef = new WeakReference<>(player);
        }

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REQUEST_TCP_SPEED:
                    ReportingVideoPlayer player = playerRef.get();
                    if (player != null) {
                        // The tick reschedules itself first, so it repeats every 3 s until
                        // MSG_REQUEST_TCP_SPEED messages are removed.
                        player.timer.sendEmptyMessageDelayed(MSG_REQUEST_TCP_SPEED, 3000L);
                        if (player.reporter != null) {
                            // Integer division: a getTcpSpeed of 2500 is reported as 2.
                            player.reporter.addVideoSpeed(player.getTcpSpeed() / 1000L);
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void stopPlayer() {
        super.stopPlayer();
        startReportTimer();
    }

    @Override
    public void stopPlayerOnPause() {
        super.stopPlayerOnPause();
        // Each pause begins a new reporter session before sampling resumes.
        if (reporter != null) {
            reporter.resetSessionId();
        }
        startReportTimer();
    }

    @Override
    public void stopPlayerOnDestroy() {
        super.stopPlayerOnDestroy();
        reportAndStopTimer();
    }

    @Override
    public void stopPlayerOnError() {
        super.stopPlayerOnError();
        reportAndStopTimer();
    }


    protected final void initReporter(String categoryName, String eventName) {
        // The room number is read once here, so the reporter keeps the room that was current at
        // init time.
        reporter = new VideoInfoReporter(LiveRoomInfo.getInstance().getRoomNumber(), categoryName, eventName, null);
        reporter.setVideoType(2);
        playDurationStats = new PlayDurationStatistics.PlayDurationStatisticsListener();
    }

    /**
     * The first sample comes 2 s after the call and later ones every 3 s, e.g. at 2 s, 5 s, 8 s.
     */
    protected final void startReportTimer() {
        if (reporter != null) {
            playDurationStats.start();
            if (timer == null) {
                timer = new ReportTimerHandler(this);
            } else {
                // Clears any pending tick, so repeated calls never leave two tick chains running.
                timer.removeMessages(ReportTimerHandler.MSG_REQUEST_TCP_SPEED);
            }
            timer.sendEmptyMessageDelayed(ReportTimerHandler.MSG_REQUEST_TCP_SPEED, 2000L);
        }
    }

    protected final void pauseStatistics() {
        if (reporter != null) {
            playDurationStats.pause();
        }
    }

    protected final void reportCreatePlayer() {
        if (reporter != null) {
            reporter.onCreatePlayer();
        }
    }

    /**
     * dnsTime goes to onPrepared and duration becomes the reported video length; the request URL
     * load time is taken from the presenter at this moment.
     */
    protected final void reportPrepared(long dnsTime, long duration) {
        if (reporter != null) {
            reporter.setRequestUrlTime(LiveInfoPresenter.lastLoadCost);
            reporter.onPrepared(dnsTime);
            reporter.setVideoLength(duration);
            playDurationStats.getPlayDuration();
            playDurationStats.start();
        }
    }

    protected final void reportCompletion() {
        if (reporter != null) {
            reporter.onCompletion();
        }
    }

    protected final void reportError(int what, int extra) {
        if (reporter != null) {
            reporter.onError(what, extra);
        }
    }

    public final void reportInfo(IjkMediaPlayer mp, int what, int extra) {
        if (reporter != null) {
            reporter.onInfo(mp, what, extra);
        }
    }

    /**
     * The final report uses the tracked play duration; the timer object is kept so a later
     * startReportTimer can reuse it.
     */
    private void reportAndStopTimer() {
        if (reporter != null) {
            reporter.report(playDurationStats.getPlayDuration());
            if (timer != null) {
                timer.removeMessages(ReportTimerHandler.MSG_REQUEST_TCP_SPEED);
            }
        }
    }
}
