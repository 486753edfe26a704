/*
 * Makes the room title bar and anchor info visible again: the live badge or the VOD label
 * depending on room mode, plus the room name, share button, avatar, location and name. Unlike
 * HideAnchorTitleRunnable, it shows the follow button only when followState is 0. For any other
 * state the button keeps its current visibility.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

final class ShowAnchorTitleRunnable implements Runnable {
    final LiveSkinManager room;

    ShowAnchorTitleRunnable(LiveSkinManager room) {
        this.room = room;
    }

    @Override
    public final void run() {
        // If any of these views is null, the whole update is skipped and every visibility stays as
        // it was.
        if (room.vodText == null || room.roomNameText == null || room.shareBtn == null ||
                room.anchorImage == null || room.anchorLocation == null || room.anchorName == null
                || room.anchorFollowBtn == null) {
            return;
        }

        if (OKLog.D) {
            OKLog.d("SkinManager", "showAnchorAndTitle");
        }
        if (room.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
            room.liveImage.setVisibility(View.VISIBLE);
        } else if (room.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            room.vodText.setVisibility(View.VISIBLE);
        }
        room.roomNameText.setVisibility(View.VISIBLE);
        room.shareBtn.setVisibility(View.VISIBLE);
        room.anchorImage.setVisibility(View.VISIBLE);
        room.anchorLocation.setVisibility(View.VISIBLE);
        room.anchorName.setVisibility(View.VISIBLE);
        // 如果是未关注的主播，则需要显示关注按钮
        if (room.followState == 0) {
            room.anchorFollowBtn.setVisibility(View.VISIBLE);
        }
    }
}
