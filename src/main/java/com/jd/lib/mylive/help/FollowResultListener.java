/*
 * Receives the outcome of the follow started by FollowClickListener and updates the clicked view,
 * shows a toast and sets the live_follow_anchor preference to 1.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.oklog.OKLog;

final class FollowResultListener implements FollowOrUnfollowRequester.FollowCallback {
    final FollowClickListener followListener;
    final View followView;

    FollowResultListener(FollowClickListener followListener, View view) {
        this.followListener = followListener;
        this.followView = view;
    }

    @Override
    public void onResult(int failCode) {
        OKLog.d("SkinManager", "onSuccess");
        // The view is hidden in every room mode; the toast, followState and preference are updated
        // only in VOD rooms.
        this.followView.setVisibility(View.GONE);
        if (this.followListener.liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
            ToastUtils.showToast(this.followListener.liveRoom.activity, "关注成功！");
            this.followListener.liveRoom.followState = 1;
            SharedPreferencesUtil.putInt("live_follow_anchor", 1);
        }
    }

    @Override
    public void onSuccess() {
        OKLog.d("SkinManager", "onHasFollowed");
        // Unlike onResult, this shows the toast and stores the preference in any room mode but
        // leaves followState alone.
        this.followView.setVisibility(View.GONE);
        ToastUtils.showToast(this.followListener.liveRoom.activity, "关注成功！");
        SharedPreferencesUtil.putInt("live_follow_anchor", 1);
    }
}
