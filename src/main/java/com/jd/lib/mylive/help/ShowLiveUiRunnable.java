package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.model.event.LiveEvent;

import de.greenrobot.event.EventBus;

/**
 * Shows the title and skin UI. skinPanel is visible only for skinMode 10003 and hidden otherwise.
 */
final class ShowLiveUiRunnable implements Runnable {
    final LiveSkinManager liveRoom;

    ShowLiveUiRunnable(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void run() {
        if (this.liveRoom.titleLayout != null) {
            this.liveRoom.titleLayout.setVisibility(View.VISIBLE);
        }
        if (this.liveRoom.skinPanel != null && this.liveRoom.skinMode == LiveSkinManager.SKIN_MODE_ANCHOR_INITIAL) {
            this.liveRoom.skinPanel.setVisibility(View.VISIBLE);
        } else if (this.liveRoom.skinPanel != null) {
            this.liveRoom.skinPanel.setVisibility(View.GONE);
        }
        if (this.liveRoom.isVrRoom) {
            // VR rooms reset vrMode to 1 and apply it before showing the VR buttons. The tip
            // popup is dismissed 3000 ms later.
            this.liveRoom.vrMode = LiveSkinManager.VR_MODE_NORMAL;
            this.liveRoom.applyVrMode();
            this.liveRoom.vrGlassBtn.setVisibility(View.VISIBLE);
            this.liveRoom.vrNormalBtn.setVisibility(View.GONE);
            this.liveRoom.vrSensorSwitch.setVisibility(View.VISIBLE);
            this.liveRoom.handler.postDelayed(new DismissPopupRunnable(this), 3000L);
            if (this.liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD && this.liveRoom.anchorLayoutForVod != null) {
                this.liveRoom.anchorLayoutForVod.setVisibility(View.VISIBLE);
            }
        }
        // titleBar must be non-null here, since unlike the layouts it is not checked. Showing the
        // live UI takes the loading/error status overlay away (and clears its loading state).
        this.liveRoom.titleBar.hide();
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_SKIN_VIEW"));
    }
}
