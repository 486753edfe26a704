/*
 * Handles a click on the live room share button: it starts sharing through LiveSkinManager, then
 * records the click event with the position-based prefix, the page name and controller.mtaParam.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class ShareClickListener implements View.OnClickListener {
    final LiveSkinManager controller;

    ShareClickListener(LiveSkinManager controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View v) {
        controller.share();
        JDMtaUtils.onClickWithPageId(controller.activity, LiveUtils.getSecPrefix(controller.position) + "LiveVideo_Share", VideoLiveRoomActivity.class.getSimpleName(),
                controller.mtaParam, "Live_Room");
    }
}
