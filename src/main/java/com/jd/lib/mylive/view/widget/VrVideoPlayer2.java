/*
 * Plays VR video in a GvrVideoView: the constructor builds the view and its player, and
 * setDataSource stores the URL and restarts. The start with built options happens when
 * PlayerListener handles onReadied. stopPlayerOnDestroy and stopPlayerOnError cancel the buffering
 * timeout and call stopPlay, while stopPlayer and stopPlayerOnPause call startPlay instead. The
 * buffering timeout runs through overTimeHandler and msgOverTime, which PlayerListener creates on
 * first use, and it reports error -1004 when the TCP speed is below 1000.
 */
package com.jd.lib.mylive.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.google.vr.sdk.base.AndroidCompat;
import com.jd.vrplayer.GvrVideoView;
import com.jd.vrplayer.IVideoPlayerControl;
import com.jd.vrplayer.IVideoPlayerListener;
import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public final class VrVideoPlayer2 extends ReportingVideoPlayer {

    GvrVideoView videoView;
    /**
     * Set when onBufferState reports -1 and cleared by the next other value, which resumes
     * playback only when a URL is set.
     */
    private boolean stalled = false;

    /**
     * 播放中的url
     */
    String videoUrl;

    String mediaId;

    /**
     * Hardware decoding starts on; PlayerListener turns it off after error -1009.
     */
    boolean useMediaCodec = true;

    boolean stereoMode = false;

    private IVideoPlayerListener videoListener = new PlayerListener(this);

    IPlayerControl.OnPlayerStateListener playerStateListener;

    IVideoPlayerControl.PlayerOptions playerOptions;

    IVideoPlayerControl playerControl;

    public VrVideoPlayer2(Context context, boolean isStereo, String snapshot) {
        stereoMode = isStereo;
        mediaId = snapshot;

        videoView = new GvrVideoView(context);
        videoView.setKeepScreenOn(true);
        // The listener is attached before createVideoPlayer, so events raised while creating the
        // player reach PlayerListener.
        videoView.setVideoPlayerListener(videoListener);
        if(videoView.createVideoPlayer() && Log.D){
            Log.d("MMM", "support0");
        }
        if(Log.D){
            Log.d("MMM", "support");
        }
        // Sustained performance mode is requested only if async reprojection could be enabled; the
        // cast requires the context to be an Activity.
        if (videoView.setAsyncReprojectionEnabled(true)) {
            AndroidCompat.setSustainedPerformanceMode((Activity) context, true);
        }

        // Fetched after createVideoPlayer; every play and stop call in this class goes through it.
        playerControl = videoView.getVideoPlayerControl();
    }

    @Override
    public final void setPlayerStateListener(IPlayerControl.OnPlayerStateListener listener) {
        playerStateListener = listener;
    }


    @Override
    public final void setDataSource(String url) {
        // The URL is stored before anything else so that onReadied and onBufferState read the new
        // value.
        this.videoUrl = url;
        stopPlayer();
        initReporter("1", url);

    }

    @Override
    public final void stopPlayer() {
        super.stopPlayer();
        playerControl.startPlay();
        if (overTimeHandler != null) {
            // When a handler exists, a restart arms a check at twice the normal delay (30 s),
            // which buffering end or the first rendered frame cancels.
            overTimeHandler.sendEmptyMessageDelayed(msgOverTime, overTimeMillis * 2);
            if(Log.D) {
                Log.d("MMM", "send MSG_OVER_TIME");
            }
        }
    }

    @Override
    public final void stopPlayerOnPause() {
        super.stopPlayerOnPause();
        playerControl.startPlay();
    }

    @Override
    public final void stopPlayerOnDestroy() {
        super.stopPlayerOnDestroy();
        cancelOverTimeCheck();
        playerControl.stopPlay();
    }

    @Override
    public final void stopPlayerOnError() {
        super.stopPlayerOnError();
        cancelOverTimeCheck();
        playerControl.stopPlay();
    }

    @Override
    public final void release() {
    }

    @Override
    public final View getPlayerView() {
        return videoView;
    }

    @Override
    public final VodVideoSkin getVodSkin() {
        return null;
    }

    @Override
    public final void setFullscreen(boolean isFull) {
        videoView.setStereoModeEnabled(isFull);
    }

    @Override
    public final void setLocked(boolean isLock) {
        videoView.setManualRotate(isLock);
    }

    @Override
    public final long getTcpSpeed() {
        IjkMediaPlayer player = getIjkPlayer();
        if(player != null){
            return player.getTcpSpeed();
        }

        return -1;
    }

    @Override
    public final void onBufferState(int percentage) {
        // -1 marks a stall, and any later value resumes playback once: -1 then 40 calls startPlay,
        // and a further 60 does nothing.
        if(percentage == -1){
            stalled = true;
            return;
        }
        if (!stalled) {
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            return;
        }
        stalled = false;
        playerControl.startPlay();//恢复播放
    }

    /**
     * Returns null when the control or its media player is missing, or when the player is not an
     * IjkMediaPlayer.
     */
    final IjkMediaPlayer getIjkPlayer() {
        if(playerControl == null){
            return null;
        }
        IMediaPlayer player = playerControl.getMediaPlayer();
        if (player != null && player instanceof IjkMediaPlayer) {
            return (IjkMediaPlayer)player;
        }
        return null;
    }

    /**
     * Created on the first buffering start in PlayerListener; until then, cancelOverTimeCheck and
     * stopPlayer skip it.
     */
    Handler overTimeHandler = null;
    final int msgOverTime = 1;
    final int overTimeMillis = 15 * 1000;

    /**
     * removeMessages drops every pending msgOverTime, so several checks queued by repeated
     * buffering starts are all cancelled.
     */
    final void cancelOverTimeCheck(){
        if(Log.D){
            Log.d("MMM", "remove MSG_OVER_TIME");
        }
        if (overTimeHandler != null) {
            overTimeHandler.removeMessages(msgOverTime);
        }
    }

}
