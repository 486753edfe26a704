/*
 * Receives the VR player's callbacks and drives the VrVideoPlayer that owns it, reading and
 * writing that player's package-private fields. onReadied builds the options and starts playback,
 * and onInfo, onPrepared and onCompletion turn engine callbacks into the owner's notifyPlayerEvent
 * codes and reports. onError either restarts once with hardware decoding off or freezes the skin
 * and reports the error. Model callbacks from the VR view add the shown product to the cart or
 * clear the owner's model state.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.PlayerOptionsBuilder;
import com.jd.vrplayer.IVideoPlayerListener;
import com.weltetia.corelib.utils.Log;

final class VrPlayerListener implements IVideoPlayerListener {
    final VrVideoPlayer owner;
    /**
     * Time playback was started, in ms, used to measure preparation. -1 means no measurement is
     * pending.
     */
    private long startTime = -1;

    VrPlayerListener(VrVideoPlayer vrVideoPlayer) {
        this.owner = vrVideoPlayer;
    }

    @Override
    public final void onReadied() {
        if (Log.D) {
            Log.d("MMM", "onReadied");
        }
        this.owner.hideSkin();
        if (this.owner.playerStateListener != null) {
            this.owner.playerStateListener.onCreatePlayer();
        }
        // Options are rebuilt on each onReadied from the owner's playerOption string, with false
        // as the first argument.
        this.owner.playerOptions = PlayerOptionsBuilder.buildPlayerOptions(false, this.owner.playerOption);
        this.startTime = System.currentTimeMillis();
        this.owner.playerControl.startPlay(this.owner.playerOptions, this.owner.playUrl);
        this.owner.videoView.recenterHeadTracker();
        // The format arguments depend only on stereoFormat; stereo display mode is then turned off
        // until setFullscreen(true) turns it on.
        if (this.owner.stereoFormat) {
            this.owner.videoView.switchFormat(3, 2);
        } else {
            this.owner.videoView.switchFormat(2, 1);
        }
        this.owner.videoView.setStereoModeEnabled(false);
        this.owner.reportCreatePlayer();
    }

    @Override
    public final boolean onInfo(int what, int extra) {
        if (Log.D) {
            Log.d("MMM", "info " + what + " " + extra);
        }
        switch (what) {
            // Only these three info codes produce a skin event, each as type 206 with its own
            // state code. Every code, these three included, is still reported and passed to the
            // state listener, whose answer is returned.
            case IVideoPlayerListener.MEDIA_INFO_VIDEO_RENDERING_START:
                this.owner.notifyPlayerEvent(206, 500006);
                break;
            case IVideoPlayerListener.MEDIA_INFO_BUFFERING_START:
                this.owner.notifyPlayerEvent(206, 500004);
                break;
            case IVideoPlayerListener.MEDIA_INFO_BUFFERING_END:
                this.owner.notifyPlayerEvent(206, 500005);
                break;
        }
        this.owner.reportInfo(null, what, extra);
        return this.owner.playerStateListener.onInfo(what, extra);
    }

    @Override
    public final boolean onError(int what, int extra) {
        if (Log.D) {
            Log.d("MMM", "onError " + what + " " + extra);
        }
        // The retry path needs hardware decoding still on, extra equal to -1009, and both options
        // and URL present. Any other error freezes the skin at its current position, posts event
        // 205 and reports.
        if (!this.owner.hardwareDecode || extra != -1009 || this.owner.playerOptions == null || this.owner.playUrl == null) {
            this.owner.freezeSkinOnError();
            this.owner.notifyPlayerEvent(205, 0);
            this.owner.reportError(what, extra);
            return this.owner.playerStateListener.onError(what, extra);
        }
        // Hardware decoding failed: retry once with software decoding
        this.owner.hardwareDecode = false;
        // hardwareDecode is now false, so a second -1009 error takes the failure path; the retry
        // happens at most once per player.
        this.owner.playerOptions.setUsingMediaCodec(this.owner.hardwareDecode);
        this.owner.playerControl.setOptions(this.owner.playerOptions);
        this.owner.playerControl.startPlay();
        return true;
    }

    @Override
    public final void onPrepared() {
        long prepareMillis;
        // For example, a start at 1000 and prepare at 1450 gives 450 ms. Resetting to -1 makes a
        // later prepare without a new onReadied report -1. A retry after an error that came before
        // prepare still measures from the first start.
        if (this.startTime > 0) {
            prepareMillis = System.currentTimeMillis() - this.startTime;
            this.startTime = -1;
        } else {
            prepareMillis = -1;
        }
        if (Log.D) {
            Log.d("MMM", "onPrepared vr " + prepareMillis);
        }
        this.owner.playerStateListener.onPrepared(prepareMillis);
        this.owner.notifyPlayerEvent(208, 500006);
        this.owner.reportPrepared(prepareMillis, this.owner.playerControl.getDuration());
    }

    @Override
    public final void onCompletion() {
        if (Log.D) {
            Log.d("MMM", "onCompletion");
        }
        // The model is closed before listeners hear of completion. Event 202 then moves the skin
        // to the end, clears lastPosition and stops the progress timer before playback stops.
        this.owner.closeModel();
        this.owner.playerStateListener.onCompletion();
        this.owner.completed = true;
        this.owner.notifyPlayerEvent(202, 0);
        this.owner.playerControl.stopPlay();
        this.owner.reportCompletion();
    }

    @Override
    public final void onBack() {
        if (Log.D) {
            Log.d("MMM", "vrModel onBack");
        }
    }

    @Override
    public final void onAddToCart(String modelId) {
        if (Log.D) {
            Log.d("MMM", "vrModel onAddToCart " + modelId);
        }
        this.owner.addToCart(modelId);
    }

    @Override
    public final void onCloseModel(String modelId) {
        if (Log.D) {
            Log.d("MMM", "vrModel onCloseModel " + modelId);
        }
        // Clearing both lets the owner's updateProgress load a model again on a later tick.
        this.owner.modelLoaded = false;
        this.owner.vrModelIndex = -1;
    }
}
