/*
 * On click, posts EVENTTYPE_ANCHOR_RESUME_LIVE on the default EventBus; the stored LiveSkinManager
 * is not read, so subscribers do all the work.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.model.event.LiveEvent;

import de.greenrobot.event.EventBus;

final class ResumeLiveClickListener implements View.OnClickListener {
    final LiveSkinManager liveRoom;

    ResumeLiveClickListener(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_ANCHOR_RESUME_LIVE"));
    }
}
