/*
 * Hides the room's title bar and anchor info: the live badge or the VOD label depending on room
 * mode, plus the room name, share button, anchor avatar, location, name and follow button. Unlike
 * ShowAnchorTitleRunnable, it hides the follow button whatever the follow state.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

final class HideAnchorTitleRunnable implements Runnable {
    final LiveSkinManager room;

    HideAnchorTitleRunnable(LiveSkinManager room) {
        this.room = room;
    }

    @Override
    public final void run() {
        // If any of these views is null, nothing is hidden at all.
        if (room.vodText == null || room.roomNameText == null || room.shareBtn == null ||
                room.anchorImage == null || room.anchorLocation == null || room.anchorName == null
                || room.anchorFollowBtn == null) {
            return;
        }

        if (OKLog.D) {
            OKLog.d("SkinManager", "hideAnchorAndTitle");
        }
        // Modes other than normal and VOD touch neither liveImage nor vodText.
        if (room.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
            room.liveImage.setVisibility(View.GONE);
        } else if (room.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            room.vodText.setVisibility(View.GONE);
        }
        room.roomNameText.setVisibility(View.GONE);
        room.shareBtn.setVisibility(View.GONE);
        room.anchorImage.setVisibility(View.GONE);
        room.anchorLocation.setVisibility(View.GONE);
        room.anchorName.setVisibility(View.GONE);
        room.anchorFollowBtn.setVisibility(View.GONE);
    }
}
