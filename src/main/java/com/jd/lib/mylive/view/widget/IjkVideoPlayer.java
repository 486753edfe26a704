package com.jd.lib.mylive.view.widget;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mylive.api.LiveInfoPresenter;
import com.jd.lib.mylive.help.LiveRoomInfo;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;
import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

/**
 * 播放器实现类
 */
public final class IjkVideoPlayer extends PlayerSkin {

    static final String TAG = "MMM";
    static final int MSG_OVER_TIME = 1;
    static final int MAX_OVER_TIME = 15000;// 缓冲超过该时长（ms）视为超时
    IjkVideoViewWithReport videoView;
    IPlayerControl.OnPlayerStateListener playerStateListener;

    /**
     * Set when a buffer state of -1 is seen; the next other state then restarts playback once.
     */
    private boolean needResume = false;

    /**
     * Null until the forwarder sees the first buffering start; every use here checks for null.
     */
    Handler overTimeHandler = null;
    /**
     * Kept so onBufferState can tell whether there is a stream to restart.
     */
    private String url;

    public IjkVideoPlayer(Context context, String playerOption) {
        videoView = new IjkVideoViewWithReport(context);
        IPlayerControl.PlayerOptions options = new IPlayerControl.PlayerOptions(true);
        if (Log.D) {
            options.setDebugLog(true);
        }
        options.addCustomOption(playerOption);
        videoView.setPlayerOptions(options);
        videoView.addSurfaceHolderCallback(new IjkSurfaceCallback(this));
    }

    @Override
    public void setDataSource(String url) {
        if (Log.D) {
            Log.d(TAG, "setDataSource " + url);
        }
        this.url = url;
        videoView.setReportParams(LiveRoomInfo.getInstance().getRoomNumber(), "1", url);
        videoView.setRequestUrlTime(LiveInfoPresenter.lastLoadCost);
        videoView.setVideoPath(url);
    }

    @Override
    public void setPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        this.playerStateListener = listener;
        videoView.setOnPlayerStateListener(new IjkPlayerStateForwarder(this));
    }

    @Override
    public void stopPlayer() {
        super.stopPlayer();
        stopPlayerOnPause();
        if (overTimeHandler != null) {
            // Only armed once buffering has been seen. When it fires 30 s later, it raises an
            // error only if getTcpSpeed is below 1000.
            overTimeHandler.sendEmptyMessageDelayed(MSG_OVER_TIME, 30000L);
            if (Log.D) {
                Log.d(TAG, "send MSG_OVER_TIME");
            }
        }
    }

    @Override
    public void stopPlayerOnPause() {
        super.stopPlayerOnPause();
        videoView.suspend();
        release();
    }

    /**
     * Schedules initRenders 50 ms later instead of freeing the view; stopPlayerOnPause calls it
     * right after suspend.
     */
    @Override
    public void release() {
        videoView.postDelayed(new IjkInitRendersTask(this),50);
    }


    @Override
    public void stopPlayerOnDestroy() {
        super.stopPlayerOnDestroy();
        cancelOverTimeTimer();
        videoView.release();
    }

    @Override
    public void stopPlayerOnError() {
        super.stopPlayerOnError();
        videoView.suspend();
        cancelOverTimeTimer();
    }

    @Override
    public View getPlayerView() {
        return videoView;
    }

    @Override
    public VodVideoSkin getVodSkin() {
        return null;
    }

    @Override
    public long getTcpSpeed() {
        // The speed reporting and the overtime check both read this value.
        return videoView.getTcpSpeed();
    }


    /**
     * Example: with a url set, the states -1, 0, 0 call stopPlayer once, because needResume is
     * cleared before the call; with an empty url the flag stays set.
     */
    @Override
    public void onBufferState(int bufferState) {
        if (bufferState == -1) {
            needResume = true;
        } else if (needResume && !TextUtils.isEmpty(url)) {
            // 重新播放url
            needResume = false;
            stopPlayer();
        }
    }


    void cancelOverTimeTimer() {
        if (Log.D) {
            Log.d(TAG, "remove MSG_OVER_TIME");
        }
        if (overTimeHandler != null) {
            overTimeHandler.removeMessages(MSG_OVER_TIME);
        }
    }
}
