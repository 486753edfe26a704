/*
 * Reacts to a failed watch reward request by starting the watch timer again and showing a centered
 * failure toast. The finished timer has already reset elapsedMillis, so counting restarts from
 * zero; startTimer still does nothing while paused or not allowed.
 */
package com.jd.lib.mylive.view.animation;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

final class WatchErrorAction implements Observable.Action<ReqStatus>{
    final RewardGiftUtils owner;

    WatchErrorAction(RewardGiftUtils owner) {
        this.owner = owner;
    }

    @Override
    public void call(ReqStatus t) {
        if (Log.D) {
            Log.d("MMM", "Observable watchError");
        }
        //观看赚钻失败,再次启动定时器
        owner.startTimer();
        ToastUtils.showToastInCenter(owner.context, (byte)1, "补钙失败，请稍后再试！", 0);
    }
}
