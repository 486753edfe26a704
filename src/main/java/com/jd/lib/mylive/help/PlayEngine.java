package com.jd.lib.mylive.help;

import android.app.Activity;
import android.view.View;

import com.jd.lib.mylive.model.entity.ExplainSkuEntity;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.widget.IjkVideoPlayer;
import com.jd.lib.mylive.view.widget.PlayerSkin;
import com.jd.lib.mylive.view.widget.VodVideoPlayer;
import com.jd.lib.mylive.view.widget.VodVideoSkin;
import com.jd.lib.mylive.view.widget.VrVideoPlayer;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * Plays one report from ReportFactory: videoUrl is the url, vr marks a VR room, stereoFormat the VR
 * stereo format, playerOption the player options (JSON), playMode 10000 a replay (VOD) and skuNum,
 * mtaParam and position the VOD skin's goods count, page param and source. The player skin is chosen from them: the VR
 * player for a VR room, the VOD player for a replay, otherwise the live player. Player events
 * reach the listener through PlayerStateListener as (type, code).
 */
public final class PlayEngine {
    private static final int REPORT_VOD = 10000;

    final ReportFactory.ReportInfo info;
    final LiveSkinManager.PlayerStatusListener listener;
    PlayerSkin skin;
    /**
     * Set by pause; only a paused engine is played again by resumePlay.
     */
    private boolean paused;

    public PlayEngine(Activity activity, ReportFactory.ReportInfo info, LiveSkinManager.PlayerStatusListener listener, ArrayList<ExplainSkuEntity> skuList) {
        this.info = info;
        this.listener = listener;
        if (info.vr) {
            skin = new VrVideoPlayer(activity, info.stereoFormat, info.playerOption);
        } else if (info.playMode == REPORT_VOD) {
            skin = new VodVideoPlayer(activity, info.playerOption);
        } else {
            skin = new IjkVideoPlayer(activity, info.playerOption);
        }
        VodVideoSkin vodSkin = skin.getVodSkin();
        if (vodSkin != null) {
            vodSkin.setCount(info.skuNum).setPageSource(info.mtaParam).setRoomPosition(info.position).setExplainSkus(skuList);
        }
        skin.setPlayerStateListener(new PlayerStateListener(this, activity));
        DropFrameReporter.getInstance().setVideoSpeedDetector(new VideoSpeedAdapter(this));
    }

    final void notifyState(int type, int code) {
        if (OKLog.D) {
            OKLog.d("MMM", "onPlayerStatus " + type + " " + code);
        }
        if (listener != null) {
            listener.onPlayerStatus(type, code);
        }
    }

    /**
     * Starts playing the report's url and gives the view that shows it.
     */
    public final View createVideoView() {
        skin.setDataSource(info.videoUrl);
        return skin.getPlayerView();
    }

    public final View getView() {
        return getPlayerView();
    }

    public final View getPlayerView() {
        return skin != null ? skin.getPlayerView() : null;
    }

    public final PlayerSkin getSkin() {
        return skin;
    }

    public final PlayerSkin getPlayerSkin() {
        return skin;
    }

    /**
     * The VOD control skin (seek bar, goods button) of the VOD and VR players; null for live.
     */
    public final VodVideoSkin getSkinView() {
        return skin != null ? skin.getVodSkin() : null;
    }

    /**
     * The explain bubbles over the VOD skin's seek bar, which the room destroys after a locate; null for live.
     */
    public final ExplainOverlay getOverlay() {
        return getSkinView() != null ? new ExplainOverlay(getSkinView()) : null;
    }

    /**
     * Stops the stream and the watch reward timer; resumePlay plays it again.
     */
    public final void pause() {
        if (skin != null) {
            paused = true;
            skin.stopPlayerOnError();
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_PAUSE_REWARD_TIMER"));
        }
    }

    /**
     * Loads the stream again, e.g. after the anchor came back.
     */
    public final void resume() {
        if (skin != null) {
            paused = false;
            skin.stopPlayer();
        }
    }

    public final void resumePlay() {
        if (paused) {
            resume();
        }
    }

    public final void release() {
        if (skin != null) {
            skin.stopPlayerOnDestroy();
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_STOP_REWARD_TIMER"));
        }
    }
}
