/*
 * Posted for non-VR live rooms whose screen value is "1"; sets the fixed room background drawable
 * on the video container if that container exists.
 */
package com.jd.lib.mylive.help;

import com.jd.lib.mylive.R;

final class SetRoomBackgroundRunnable implements Runnable {
    final LiveDetailAction detail;

    SetRoomBackgroundRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        if (detail.room.videoContainer != null) {
            detail.room.videoContainer.setBackgroundResource(R.drawable.leplayer_room_bg);
        }
    }
}
