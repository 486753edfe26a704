/*
 * Builds a fresh playback setup for VideoLiveRoomActivity when run, after LiveInfoListener posts
 * it with the report info. It creates a PlayEngine fed by PlayerEventListener, registers the
 * engine's view with SmallWindowManager through SmallWindowCallback, then wraps engine and
 * presenter in a new VideoViewControl. Everything it builds is stored on the activity, so both
 * listeners and later calls reach the same engine and overlay through those fields.
 */
package com.jd.lib.mylive.view.activity;

import com.jd.lib.mylive.help.PlayEngine;
import com.jd.lib.mylive.help.ReportFactory;
import com.jd.lib.mylive.view.animation.VideoViewControl;
import com.jd.vrplayer.GvrVideoView;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;
import com.weltetia.sdk.oklog.OKLog;

final class PlayerSetupTask implements Runnable {
    final LiveInfoListener owner;
    final ReportFactory.ReportInfo info;

    PlayerSetupTask(LiveInfoListener liveInfoListener, ReportFactory.ReportInfo reportInfo) {
        this.owner = liveInfoListener;
        this.info = reportInfo;
    }

    @Override
    public final void run() {
        if (OKLog.D) {
            OKLog.d("MMM", "new PlayerManager()");
        }
        // A refresh ("刷新看看") plays again: the engine and overlay of the last play are released
        // first, as onNewIntent does, so the old player and its video view do not stay.
        if (this.owner.activity.playEngine != null) {
            this.owner.activity.playEngine.release();
        }
        if (this.owner.activity.overlayController != null) {
            this.owner.activity.overlayController.onDestroy();
            this.owner.activity.overlayController.removeVideoView();
        }
        // The SKU list comes from the presenter when one exists and is null otherwise;
        // PlayerEventListener gets this task so it can reach the presenter later.
        this.owner.activity.playEngine = new PlayEngine(this.owner.activity, this.info, new PlayerEventListener(this), this.owner.activity.roomPresenter != null ? this.owner.activity.roomPresenter.skuList : null);
        // The small-window flag is true only when a presenter exists and its screenState is 1.
        SmallWindowManager.getInstance().init(this.owner.activity.playEngine.getView(), this.owner.activity.roomPresenter != null && this.owner.activity.roomPresenter.screenState == 1, new SmallWindowCallback(this));
        this.owner.activity.overlayController = new VideoViewControl(this.owner.activity, this.owner.activity.playEngine, this.owner.activity.roomPresenter);
        if (this.owner.activity.overlayController != null) {
            this.owner.activity.overlayController.addPlaySkinView();
        }
        // VR handling is set up only when the overlay's video view is a GvrVideoView, and
        // fullscreen setup runs before attach.
        if (this.owner.activity.overlayController.getVideoView() != null && (this.owner.activity.overlayController.getVideoView() instanceof GvrVideoView)) {
            this.owner.activity.roomEventHandler.initFullscreen(this.owner.activity);
            this.owner.activity.roomEventHandler.attach(this.owner.activity, (GvrVideoView) this.owner.activity.overlayController.getVideoView());
        }
        if (this.owner.activity.isPlayerActive() && this.owner.activity.lifecycleHelper != null) {
            this.owner.activity.lifecycleHelper.startListening();
        }
    }
}
