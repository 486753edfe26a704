package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.view.View;

import com.jd.lib.mylive.api.LiveInfoPresenter;
import com.jd.lib.mylive.help.LiveRoomInfo;
import com.jd.lib.mylive.help.PeriodicTimer;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

public final class VodVideoPlayer extends PlayerSkin {
    static final String TAG = "MMM";
    public IjkVideoViewWithReport videoView;
    IPlayerControl.OnPlayerStateListener playerStateListener;
    private String url;

    private PeriodicTimer progressTimer;
    private long timerPeriod = 1000L;

    /**
     * Read when rendering starts: false makes the view pause 120 ms later, and true starts the
     * progress timer.
     */
    boolean playWanted;
    /**
     * Set on completion; the next play toggle sees it and reloads instead of resuming.
     */
    boolean playbackEnded;

    VodVideoSkin skin;

    /**
     * True while the user drags; the progress task skips bar updates until seek completion or
     * startProgressTimer clears it.
     */
    boolean seeking;
    /**
     * Resume position in ms, restored through seekTo when the player reports prepared; 0 means no
     * restore.
     */
    int lastPosition;


    /**
     * Prefix for click event names, e.g. 2 gives "SecLiveVideo_Pause" and any other value gives
     * the bare name.
     */
    static String getDisplaySecondTag(int playType) {
        return (playType == 2) ? "Sec" : "";
    }

    public void seekTo(int position) {
        // 拖动到起点附近且正在播放时，重新加载播放
        if (position <= 2 && videoView.isPlaying()) {
            // For example, a drag to 0 while playing suspends and reloads, while the same position
            // when paused is an ordinary seek.
            stopPlayerOnPause();
        } else {
            videoView.seekTo(position);
        }
    }

    public VodVideoPlayer(Context context, String playerOption) {
        playWanted = true;
        playbackEnded = false;
        seeking = false;

        videoView = new IjkVideoViewWithReport(context);
        IPlayerControl.PlayerOptions playerOptions = new IPlayerControl.PlayerOptions(false);
        if (Log.D) {
            playerOptions.setDebugLog(true);
        }
        // Only the exact stored value "yes" enables IPv6 playback; a missing key falls back to
        // "no".
        String ipv6Str = CommonUtil.getJdSharedPreferences().getString("ipv6_video_play", "no");
        boolean enable = (ipv6Str != null && ipv6Str.equals("yes"));
        playerOptions.setIpv6VideoPlay(enable);
        playerOptions.addCustomOption(playerOption);
        videoView.setPlayerOptions(playerOptions);
        videoView.addSurfaceHolderCallback(new VodSurfaceCallback(this));

        // The skin starts hidden; VodSkinListener gets the context for click logging.
        skin = new VodVideoSkin(context);
        skin.setVisibility(View.GONE);
        skin.setPlayCallback(new VodSkinListener(this, context));
    }

    @Override
    public void setDataSource(String url) {
        this.url = url;
        videoView.setReportParams(LiveRoomInfo.getInstance().getRoomNumber(), "2", url);
        videoView.setRequestUrlTime(LiveInfoPresenter.lastLoadCost);
        videoView.setVideoPath(url);
    }

    @Override
    public void setPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        this.playerStateListener = listener;
        videoView.setOnPlayerStateListener(new VodPlayerStateForwarder(this));
    }

    @Override
    public void stopPlayer() {
        super.stopPlayer();
        stopPlayerOnPause();
    }

    /**
     * stopPlayer, seekTo near the start and the retry after completion all end here, so each of
     * them can show the mobile-network toast.
     */
    @Override
    public void stopPlayerOnPause() {
        super.stopPlayerOnPause();
        videoView.suspend();
        release();

        // 如果非wifi环境，需要弹出此toast提示
        if (!"wifi".equals(NetUtils.getNetworkType())) {
            ToastUtils.shortToast(videoView.getContext(), "当前处于移动网络下，将会消耗移动网络流量");
        }
    }

    /**
     * Schedules initRenders 50 ms after the caller's suspend instead of freeing the view; only
     * stopPlayerOnDestroy releases it.
     */
    @Override
    public void release() {
        videoView.postDelayed(new VodInitRendersTask(this),50);
    }

    @Override
    public void stopPlayerOnDestroy() {
        super.stopPlayerOnDestroy();
        // The timer is stopped before the view is released, so no further progress update is
        // posted against it.
        stopProgressTimer();
        videoView.release();
        if (skin != null) {
            skin.release();
        }
    }

    @Override
    public void stopPlayerOnError() {
        // The progress timer is not stopped here; the forwarder's onError path does that through
        // resetProgress.
        super.stopPlayerOnError();
        videoView.suspend();
    }

    @Override
    public View getPlayerView() {
        return videoView;
    }

    @Override
    public VodVideoSkin getVodSkin() {
        return skin;
    }

    @Override
    public long getTcpSpeed() {
        return videoView.getTcpSpeed();
    }

    @Override
    public void onBufferState(int bufferState) {
        // do nothing
    }

    private void stopProgressTimer() {
        if (Log.D) {
            Log.d(TAG, "=====> stopTimer() ");
        }
        if (progressTimer != null) {
            progressTimer.stop();
            // Nulling the timer makes the next startProgressTimer build a fresh one.
            progressTimer = null;
        }
    }

    public final boolean isPlaybackEnded() {
        return playbackEnded;
    }

    void startProgressTimer() {
        if (Log.D) {
            Log.d(TAG, "=====> startTimer() ");
        }
        if (progressTimer == null) {
            progressTimer = new PeriodicTimer(new ProgressTimerCallback(this), timerPeriod);
        }
        // Starting the timer also ends any open drag state, so the next tick moves the bar again.
        seeking = false;
        if (progressTimer != null) {
            progressTimer.start();
        }
    }

    /**
     * Freezes the bar at the view's current position and stops the timer; the forwarder calls it
     * on error.
     */
    protected void resetProgress() {
        if (Log.D) {
            Log.e(TAG, "onInterceptMediaDataError:" + 0);
        }
        skin.hideControls();
        if (skin != null) {
            skin.setPlaying(false);
        }

        if (skin != null && videoView != null) {
            skin.setSecondaryProgress(videoView.getDuration());
            skin.setProgress(videoView.getCurrentPosition());
            skin.updateProgress(videoView.getCurrentPosition(), videoView.getDuration());
        }
        stopProgressTimer();
    }

    protected void onPlayerEvent(int type, int stateCode) {
        if (Log.D) {
            Log.e(TAG, "notifyPlayerEvent:" + type + " status " + stateCode);
        }
        switch (type) {
            case 208: // 准备完成
                if (Log.D) {
                    Log.d(TAG, "PlayerEvent.PLAY_PREPARED ===> lastPosition : " + lastPosition);
                }
                skin.showControls();

                // Zero means nothing to restore, e.g. after completion near the end or after a
                // drag to the start.
                if (lastPosition > 0) {
                    if (Log.D) {
                        Log.d(TAG, "PLAY_PREPARED ===> player.seekTo(lastPosition) ");
                    }

                    seekTo(lastPosition);

                    skin.setSecondaryProgress(videoView.getDuration());
                    skin.setProgress(lastPosition);
                    skin.updateProgress(lastPosition, videoView.getDuration());
                }
                break;
            case 202: { // 播放完成
                if (skin != null) {
                    skin.setPlaying(false);
                }

                int mediaLength = videoView.getDuration();
                int playbackPosition = videoView.getCurrentPosition();
                playbackEnded = true;

                boolean shouldCommit = true;
                // Example: length 100000 and position 96000 fail 96000 < 95000, so lastPosition
                // becomes 0 and the bar is drawn full. Position 50000 keeps lastPosition and shows
                // 50000. A zero length or zero position also resets it.
                if (mediaLength <= 0 || playbackPosition <= 0 || !(playbackPosition < mediaLength * 0.95)) {
                    this.lastPosition = 0;
                    shouldCommit = false;
                }

                if (skin != null) {
                    skin.setSecondaryProgress(mediaLength);
                    skin.setProgress(playbackPosition);
                    skin.updateProgress(shouldCommit ? playbackPosition : mediaLength, mediaLength);
                }
                stopProgressTimer();
            }
            break;
            case 205: // 播放出错
                skin.hideControls();
                break;
            case 206: // 缓冲状态
                switch (stateCode) {
                    case 500004:
                        skin.showControls();
                        break;
                    case 500006:
                        skin.hideControls();
                        if (!playWanted) {

                            if (Log.D) {
                                Log.e(TAG, "player.pause()");
                            }
                            videoView.postDelayed(new VodPauseTask(this),120);
                        } else {
                            startProgressTimer();
                        }
                        break;
                    case 500005:
                        skin.hideControls();
                        break;

                }
                break;
            case 209: // 拖动完成
                // The actual position after the seek, not the requested one, becomes the resume
                // point.
                lastPosition = videoView.getCurrentPosition();
                if (Log.D) {
                    Log.e(TAG, "===============================> setLastPosition : " + lastPosition);
                }
                seeking = false;
                break;

        }
    }

    protected void hideSkin() {
        if (skin != null) {
            skin.setVisibility(View.GONE);
        }
    }
}
