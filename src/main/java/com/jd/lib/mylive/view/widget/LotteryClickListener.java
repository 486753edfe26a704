/*
 * Click handler for the lottery entry. A logged-in user either gets a toast or opens the lottery
 * page for currentLottery; anyone else is sent to log in and then back into the room's group.
 * Every click sends a tracking event, whichever branch was taken.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

final class LotteryClickListener implements View.OnClickListener {
    final LiveSkinView liveView;

    LotteryClickListener(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void onClick(View v) {
        if (LiveUtils.isLoggedIn()) {
            // signStatus 2 shows the already-joined-today toast, and the lottery page is not opened.
            if (liveView.currentLottery.signStatus == 2) {
                ToastUtils.showToast("你今天已参加过该抽奖活动!");
            } else {
                LiveSkinView.openLotteryPage(liveView, liveView.currentLottery);
            }
        } else {
            // The cast requires liveView.context to be a BaseActivity.
            LiveUtils.enterLiveAfterLogin((BaseActivity) liveView.context, liveView.roomDetail.groupId);
        }
        // Login state is read again here, and currentLottery is dereferenced even for a user who
        // is not logged in, so it must be non-null.
        JDMtaUtils.onClickWithPageId(liveView.context, "LiveVideo_MarketingTool", VideoLiveRoomActivity.class.getSimpleName(),
                LiveUtils.joinWithUnderscore(liveView.roomDetail.jdmtaStr, liveView.currentLottery.activityType, liveView.currentLottery.activityCode,
                        LiveUtils.isLoggedIn() ? "1" : "0")
                , "Live_Room");
    }
}
