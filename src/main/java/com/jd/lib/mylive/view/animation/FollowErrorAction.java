/*
 * Reacts to a failed follow reward request by logging and showing a centered failure toast.
 * Nothing is started again, so the follow reward is not retried.
 */
package com.jd.lib.mylive.view.animation;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FollowErrorAction implements Observable.Action<ReqStatus> {
    final RewardGiftUtils owner;

    FollowErrorAction(RewardGiftUtils rewardGiftUtils) {
        owner = rewardGiftUtils;
    }

    @Override
    public void call(ReqStatus t) {
        if (Log.D) {
            Log.d("MMM", "Observable followError");
        }
        ToastUtils.showToastInCenter(owner.context, (byte) 1, "补钙失败，请稍后再试！", 0);
    }
}
