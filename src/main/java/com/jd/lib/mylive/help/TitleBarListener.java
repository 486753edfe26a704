/*
 * Handles a click on the title bar's quit control. When the status text reads the live-ended text,
 * the room and its small window are closed; otherwise the answer view is shown. Either way a
 * LiveVideo_Quit click is reported with the room's position prefix and mtaParam.
 */
package com.jd.lib.mylive.help;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class TitleBarListener implements View.OnClickListener {
    final LiveSkinManager liveRoom;

    TitleBarListener(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void onClick(View v) {
        // A missing title bar, a missing status text or an empty status text all count as not
        // ended.
        if (this.liveRoom.titleBar == null || this.liveRoom.titleBar.statusText == null || TextUtils.isEmpty(this.liveRoom.titleBar.statusText.getText()) || !this.liveRoom.titleBar.statusText.getText().equals("直播结束啦")) {
            this.liveRoom.showAnswerView();
        } else {
            LiveUtils.finishAndCloseSmallWindow(this.liveRoom.activity);
        }
        JDMtaUtils.onClickWithPageId(this.liveRoom.activity, LiveUtils.getSecPrefix(this.liveRoom.position) + "LiveVideo_Quit", VideoLiveRoomActivity.class.getSimpleName(), this.liveRoom.mtaParam, "Live_Room");
    }
}
