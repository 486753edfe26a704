/*
 * Reacts to a failed share-and-bring-one reward request by showing the same centered failure toast
 * as the other error actions. No config changes, and nothing is retried.
 */
package com.jd.lib.mylive.view.animation;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ShareAndComeErrorAction implements Observable.Action<ReqStatus> {
    final RewardGiftUtils owner;

    ShareAndComeErrorAction(RewardGiftUtils owner) {
        this.owner = owner;
    }

    @Override
    public void call(ReqStatus t) {
        if (Log.D) {
            Log.d("MMM", "Observable followError");
        }
        ToastUtils.showToastInCenter(owner.context, (byte) 1, "补钙失败，请稍后再试！", 0);
    }
}
