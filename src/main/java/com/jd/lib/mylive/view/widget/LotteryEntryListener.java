/*
 * Handles a tap on a marketing activity icon. A logged-in viewer gets an EVENTTYPE_SHOW_XVIEW
 * LiveEvent posted with the key. Anyone else is sent to log in and enter the room's group. In both
 * cases a click is reported.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.animation.LotteryIconManager;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class LotteryEntryListener implements LotteryIconManager.OnIconClickListener {
    final LiveSkinView liveView;

    LotteryEntryListener(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void onActivityClicked(String key, String activityType, String activityCode) {
        if (LiveUtils.isLoggedIn()) {
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_XVIEW", key));
        } else {
            // The skin's context is cast to BaseActivity, so this branch needs a skin hosted in
            // one.
            LiveUtils.enterLiveAfterLogin((BaseActivity) liveView.context, liveView.roomDetail.groupId);
        }
        // Login is checked again here, so the reported flag is "1" or "0" as of reporting time,
        // joined with the room's tracking string, activity type and code.
        JDMtaUtils.onClickWithPageId(liveView.context, "LiveVideo_MarketingTool", VideoLiveRoomActivity.class.getSimpleName(),
                LiveUtils.joinWithUnderscore(liveView.roomDetail.jdmtaStr, activityType, activityCode,
                        LiveUtils.isLoggedIn() ? "1" : "0")
                , "Live_Room");
    }
}
