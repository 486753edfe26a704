package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.DropFrameReporter;
import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;
import tv.danmaku.ijk.media.example.widget.media.ListenDropFramesHelper;
import tv.danmaku.ijk.media.player.IMediaPlayer;

final class IjkPlayerStateForwarder implements IPlayerControl.OnPlayerStateListener {
    final IjkVideoPlayer owner;

    IjkPlayerStateForwarder(IjkVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCreatePlayer() {
        owner.playerStateListener.onCreatePlayer();
    }

    @Override
    public void onPrepared(long duration) {
        owner.playerStateListener.onPrepared(duration);
    }

    @Override
    public void onCompletion() {
        owner.playerStateListener.onCompletion();
    }

    @Override
    public boolean onError(int what, int extra) {
        if (Log.D) {
            Log.d(IjkVideoPlayer.TAG, "onError " + what + " " + extra);
        }
        return owner.playerStateListener.onError(what, extra);
    }

    @Override
    public boolean onInfo(int what, int extra) {
        if (Log.D) {
            Log.d(IjkVideoPlayer.TAG, "onInfo " + what + " " + extra);
        }
        if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
            // The handler is created on the first buffering start and then kept on the owner, so
            // later buffering starts and cancelOverTimeTimer reuse the same instance.
            if (owner.overTimeHandler == null) {
                owner.overTimeHandler = new IjkOverTimeHandler(owner);
            }
            owner.overTimeHandler.sendEmptyMessageDelayed(IjkVideoPlayer.MSG_OVER_TIME, IjkVideoPlayer.MAX_OVER_TIME);
            if (Log.D) {
                Log.d(IjkVideoPlayer.TAG, "send MSG_OVER_TIME");
            }
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END || what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // 有画面出来
            owner.cancelOverTimeTimer();
        }

        // For info code 10303 the dropped-frame counters are read from the underlying media player
        // and passed to the reporter; a null result skips the report.
        if (what == 10303) {
            ListenDropFramesHelper.DropFramesEntity data = ListenDropFramesHelper.getDropFramesDataFromPlayer(owner.videoView.getIjkMediaPlayer());
            if (data != null) {
                DropFrameReporter.getInstance().reportDroppedFrames(data.audioDuration, data.videoDuration, data.audioDroppedDuration, data.videoDroppedDuration);
            }
        }
        // Every info code, including those handled above, still reaches the listener, and its
        // return value is returned.
        return owner.playerStateListener.onInfo(what, extra);
    }

    public void onSeekComplete() {
    }
}
