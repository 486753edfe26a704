/*
 * Reacts to the small-window manager moving the live player between the room and a floating
 * window. Going big puts the video view back in the overlay, releases the engine's player skin,
 * restarts the reward timer over EventBus and sends a page view; going small removes the view.
 * Pause and destroy pass through to the play engine and presenter, and a click on the small window
 * reopens the room.
 */
package com.jd.lib.mylive.view.activity;

import android.content.Intent;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.widget.PlayerSkin;
import com.weltetia.common.widget.videosmallwindow.ISmallWindowManager;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

final class SmallWindowCallback implements ISmallWindowManager.IPlayerChange {
    final PlayerSetupTask parent;

    SmallWindowCallback(PlayerSetupTask playerSetupTask) {
        this.parent = playerSetupTask;
    }

    @Override
    public final void showAtBig() {
        if (OKLog.D) {
            OKLog.d("MMM", "s-showAtBig");
        }
        if (this.parent.owner.activity.overlayController != null) {
            this.parent.owner.activity.overlayController.addVideoView();
        }
        // The engine and its skin may each be null; either case skips the release.
        if (this.parent.owner.activity.playEngine != null) {
            PlayerSkin playerSkin = this.parent.owner.activity.playEngine.getPlayerSkin();
            if (playerSkin != null) {
                playerSkin.release();
            }
        }
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_START_REWARD_TIMER"));
        // The page name is "SecLive_Room" when liveRoomParams.position is 2 and "Live_Room"
        // otherwise, and the room id is passed along with it.
        JDMtaUtils.sendPagePv(this.parent.owner.activity, this.parent.owner.activity, this.parent.owner.activity.liveRoomParams.id, (this.parent.owner.activity.liveRoomParams.position == 2 ? "Sec" : "") + "Live_Room", "");
    }

    @Override
    public final void showAtSmall() {
        if (OKLog.D) {
            OKLog.d("MMM", "s-showAtSmall");
        }
        if (this.parent.owner.activity.overlayController != null) {
            this.parent.owner.activity.overlayController.removeVideoView();
        }
        // Watching the small window earns nothing; showAtBig starts the timer again.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_PAUSE_REWARD_TIMER"));
    }

    @Override
    public final void onPause() {
        if (OKLog.D) {
            OKLog.d("MMM", "s-onPause");
        }
        if (this.parent.owner.activity.playEngine != null) {
            // Unlike onDestory, this only pauses the engine and presenter; neither is released.
            this.parent.owner.activity.playEngine.pause();
        }
        if (this.parent.owner.activity.roomPresenter != null) {
            this.parent.owner.activity.roomPresenter.onPause();
        }
    }

    @Override
    public final void onDestory() {
        if (OKLog.D) {
            OKLog.d("MMM", "s-onDestory");
        }
        if (this.parent.owner.activity.playEngine != null) {
            this.parent.owner.activity.playEngine.release();
        }
        if (this.parent.owner.activity.roomPresenter != null) {
            this.parent.owner.activity.roomPresenter.release();
        }
    }

    @Override
    public final void onSmallClick() {
        // The intent reopens VideoLiveRoomActivity with the same id and position and
        // isFromFloatView set to true.
        Intent intent = new Intent(this.parent.owner.activity.getThisActivity(), VideoLiveRoomActivity.class);
        intent.putExtra("id", this.parent.owner.activity.liveRoomParams.id);
        intent.putExtra("position", this.parent.owner.activity.liveRoomParams.position);
        intent.putExtra("isFromFloatView", true);
        this.parent.owner.activity.startActivity(intent);
    }
}
