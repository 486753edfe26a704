/*
 * Close button handler for the follow dialog. It logs a close click event with author, room,
 * detail and position, then always dismisses. Unlike the follow callbacks, the joined values carry
 * no trailing 0 or 1 flag.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class FollowCloseListener implements View.OnClickListener {
    final FollowDialog dialog;

    FollowCloseListener(FollowDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        JDMtaUtils.onClickWithPageId(this.dialog.activity, "LiveVideo_PopupClose",
                VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(this.dialog.authorId, this.dialog.roomId, this.dialog.detail.title, this.dialog.detail.typeName, Integer.valueOf(this.dialog.detail.status), Integer.valueOf(this.dialog.position), LiveUtils.liveOrigin), "Live_Room");
        this.dialog.dismiss();
    }
}
