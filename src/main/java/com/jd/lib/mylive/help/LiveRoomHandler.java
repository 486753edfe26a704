/*
 * Handles two message kinds for the live room using LiveSkinManager's views: swapping the title
 * bar for the bottom bar in VR mode, and showing or dismissing the follow dialog from a stored
 * flag. Messages with any other what value are ignored.
 */
package com.jd.lib.mylive.help;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

/**
 * 直播间消息处理类
 */
final class LiveRoomHandler extends Handler {
	final LiveSkinManager controller;

	LiveRoomHandler(LiveSkinManager controller) {
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case LiveSkinManager.MSG_HIDE_CONTROLS:
				if (controller.bottomBar != null && controller.titleLayout != null) {
					// The swap happens only while the title is visible and the mode is VR, so
					// repeated messages do nothing.
					if (controller.titleLayout.getVisibility() == View.VISIBLE && controller.vrMode == LiveSkinManager.VR_MODE_VR) {
						controller.titleLayout.setVisibility(View.GONE);
						controller.bottomBar.setVisibility(View.VISIBLE);
					}
				}
				break;
            case LiveSkinManager.MSG_FOLLOW_POPUP:

                // A stored live_follow_anchor of 0, which is also the default when unset, shows
                // the follow dialog; any other value dismisses it.
                int followState = SharedPreferencesUtil.getInt("live_follow_anchor",0);

                if (followState==0){
                    //显示关注弹层
                    if (controller.followDialog!=null){
                        controller.followDialog.showFollowDialog();
                    }
                }else{
                    //隐藏
                    if (controller.followDialog!=null){
                        controller.followDialog.dismiss();
                    }
                }
                break;

		}
	}

}
