/*
 * Polls every 500 ms for up to 15000 ms until the PlayerHelper is enabled, then asks the room's
 * listener to play the room's video url and arms a new timeout timer. If the helper reports paused
 * first, or the countdown runs out, the room shows its busy error tip with a refresh action. The
 * url, VR flags, player options and VOD extras are read off the LiveSkinManager at that tick, so
 * videoUrl must be non-null by then because it is trimmed.
 */
package com.jd.lib.mylive.help;

import com.weltetia.sdk.oklog.OKLog;

final class PlayPrepareTask extends CountDown {
    final LiveSkinManager liveRoom;
    final int mode;
    final PlayerHelper playerHelper;

    PlayPrepareTask(LiveSkinManager liveRoom, PlayerHelper playerHelper, int mode) {
        super(15000L, 500L);
        this.liveRoom = liveRoom;
        this.playerHelper = playerHelper;
        this.mode = mode;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (this.playerHelper.isEnabled()) {
            if (OKLog.D) {
                OKLog.d("MMM", "mPlayerHelp has inited!");
            }
            // Cancelling the room's prepare task stops further ticks, so playback is not requested
            // again on the next 500 ms tick.
            if (this.liveRoom.prepareTask != null) {
                this.liveRoom.prepareTask.cancel();
            }
            if (this.liveRoom.listener != null) {
                // Mode 1 builds a plain report, and mode 3 adds skuNum, mtaParam and
                // position. Any other mode plays nothing but still starts the retry timer.
                if (this.mode == LiveSkinManager.ROOM_MODE_NORMAL) {
                    this.liveRoom.listener.playVideo(ReportFactory.createReport(this.liveRoom.videoUrl.trim(), this.liveRoom.isVrRoom, this.liveRoom.stereoFormat, this.liveRoom.playerOption));
                } else if (this.mode == LiveSkinManager.ROOM_MODE_VOD) {
                    this.liveRoom.listener.playVideo(ReportFactory.createReportWithExtras(this.liveRoom.videoUrl.trim(), this.liveRoom.isVrRoom, this.liveRoom.stereoFormat, this.liveRoom.playerOption, this.liveRoom.skuNum, this.liveRoom.mtaParam, this.liveRoom.position));
                }
            }
            // After playback starts, a fresh 15000 ms timer replaces liveRoom.playTimeoutTimer; its
            // finish shows the error tip.
            this.liveRoom.playTimeoutTimer = new RetryCountDownTimer(this).start();
            if (OKLog.D) {
                OKLog.d("MMM", "start LoadingTimer");
            }
        } else if (this.playerHelper.isPaused()) {
            if (this.liveRoom.prepareTask != null) {
                this.liveRoom.prepareTask.cancel();
            }
            this.liveRoom.showErrorTipView("直播太火爆了，请稍后重试", "刷新看看");
        }
    }

    @Override
    public void onFinish() {
        if (OKLog.D) {
            OKLog.d("MMM", "mLoadingTimer onFinish");
        }
        // This runs only when the countdown ends without being cancelled.
        this.liveRoom.showErrorTipView("直播太火爆了，请稍后重试", "刷新看看");
    }
}
