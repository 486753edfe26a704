package com.jd.lib.mylive.view.widget;

import com.weltetia.corelib.utils.Log;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;
import tv.danmaku.ijk.media.player.IMediaPlayer;

final class VodPlayerStateForwarder implements IPlayerControl.OnPlayerStateListener {
    final VodVideoPlayer owner;

    VodPlayerStateForwarder(VodVideoPlayer owner) {
        this.owner = owner;
    }

    /**
     * The skin is hidden whenever a new player is created.
     */
    @Override
    public void onCreatePlayer() {
        owner.playerStateListener.onCreatePlayer();
        owner.hideSkin();
    }

    @Override
    public void onPrepared(long duration) {
        owner.playerStateListener.onPrepared(duration);
        owner.onPlayerEvent(208, 500006);
        if (Log.D) {
            Log.e("MMM", "aaaa: " + "onPrepared");
        }
    }

    @Override
    public void onCompletion() {
        owner.playerStateListener.onCompletion();
        owner.onPlayerEvent(202, 0);
    }

    /**
     * Progress is frozen and the timer stopped before the error event and the listener run.
     */
    @Override
    public boolean onError(int what, int extra) {
        owner.resetProgress();
        owner.onPlayerEvent(205, 0);
        return owner.playerStateListener.onError(what, extra);
    }

    @Override
    public boolean onInfo(int what, int extra) {

        if (Log.D) {
            Log.e(VodVideoPlayer.TAG, "aaaa: " + "onInfo" + what + "  " + extra);
        }
        // Info codes other than these three reach only the listener.
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                owner.onPlayerEvent(206, 500004);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                owner.onPlayerEvent(206, 500005);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                owner.onPlayerEvent(206, 500006);
                break;

        }
        return owner.playerStateListener.onInfo(what, extra);
    }

    public void onSeekComplete() {
        owner.onPlayerEvent(209, 500005);
    }
}
