// Stand-in for the host SDK's reporting video widget: an IjkVideoView that records each playback in a VideoInfoReporter.
package com.weltetia.common.widget.video;

import android.content.Context;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.example.widget.media.PlayDurationStatistics;

/**
 * A playback is reported, with the time it played, when its player is suspended or released or
 * new report parameters are set; the next one gets a new session.
 */
public class IjkVideoViewWithReport extends IjkVideoView {
    VideoInfoReporter reporter;
    private long requestUrlTime;
    /** True from a player's creation until its playback is reported. */
    boolean sessionOpen;
    final PlayDurationStatistics.PlayDurationStatisticsListener playDuration =
            new PlayDurationStatistics.PlayDurationStatisticsListener();

    public IjkVideoViewWithReport(Context context) {
        super(context);
    }

    public void setReportParams(String roomNumber, String playType, String url) {
        reportPlayback();
        reporter = new VideoInfoReporter(roomNumber, playType, url, null);
        reporter.setRequestUrlTime(requestUrlTime);
    }

    /** Milliseconds the request for the video URL took. */
    public void setRequestUrlTime(long millis) {
        requestUrlTime = millis;
        if (reporter != null) {
            reporter.setRequestUrlTime(millis);
        }
    }

    @Override
    public void setOnPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        super.setOnPlayerStateListener(listener == null ? null : new ReportingListener(this, listener));
    }

    @Override
    public void start() {
        super.start();
        if (isPlaying()) {
            playDuration.start();
        }
    }

    @Override
    public void pause() {
        super.pause();
        playDuration.pause();
    }

    @Override
    public void suspend() {
        reportPlayback();
        super.suspend();
    }

    @Override
    public void release() {
        reportPlayback();
        super.release();
    }

    private void reportPlayback() {
        playDuration.pause();
        long played = playDuration.getPlayDuration();
        if (reporter != null && sessionOpen) {
            reporter.report(played);
            reporter.resetSessionId();
        }
        sessionOpen = false;
    }

    /** Records each event, then passes it on to the caller's listener. */
    private static final class ReportingListener implements IPlayerControl.OnPlayerStateListener {
        final IjkVideoViewWithReport view;
        final IPlayerControl.OnPlayerStateListener listener;

        ReportingListener(IjkVideoViewWithReport view, IPlayerControl.OnPlayerStateListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onCreatePlayer() {
            view.sessionOpen = true;
            if (view.reporter != null) {
                view.reporter.onCreatePlayer();
            }
            listener.onCreatePlayer();
        }

        @Override
        public void onPrepared(long costTime) {
            if (view.reporter != null) {
                view.reporter.onPrepared(costTime);
                view.reporter.setVideoLength(view.getDuration());
            }
            listener.onPrepared(costTime);
        }

        @Override
        public void onCompletion() {
            view.playDuration.pause();
            if (view.reporter != null) {
                view.reporter.onCompletion();
            }
            listener.onCompletion();
        }

        @Override
        public boolean onError(int what, int extra) {
            view.playDuration.pause();
            if (view.reporter != null) {
                view.reporter.onError(what, extra);
            }
            return listener.onError(what, extra);
        }

        @Override
        public boolean onInfo(int what, int extra) {
            if (view.reporter != null) {
                view.reporter.onInfo(view.getIjkMediaPlayer(), what, extra);
            }
            return listener.onInfo(what, extra);
        }

        @Override
        public void onSeekComplete() {
            listener.onSeekComplete();
        }
    }
}
