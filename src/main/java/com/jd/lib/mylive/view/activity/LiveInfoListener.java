/*
 * Receives the skin manager's playVideo callback and, instead of building the player inline, hands
 * a PlayerSetupTask carrying the report info to the activity's post.
 */
package com.jd.lib.mylive.view.activity;

import com.jd.lib.mylive.help.LiveSkinManager;
import com.jd.lib.mylive.help.ReportFactory;

final class LiveInfoListener implements LiveSkinManager.EntityListener {
    final VideoLiveRoomActivity activity;

    @Override
    public final void playVideo(ReportFactory.ReportInfo reportInfo) {
        this.activity.post(new PlayerSetupTask(this, reportInfo));
    }

    LiveInfoListener(VideoLiveRoomActivity videoLiveRoomActivity) {
        this.activity = videoLiveRoomActivity;
    }
}
