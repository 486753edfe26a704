/*
 * Runs two seconds after a share reward succeeds. It passes the share cost as text to the skin
 * panel when there is one, shows a share-success toast and posts the show-reward-tip event. It
 * reaches the RewardGiftUtils fields through the posting EarnGiftShareAction.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

final class ShareSuccessTask implements Runnable {
    final EarnGiftShareAction owner;

    ShareSuccessTask(EarnGiftShareAction owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.liveShareView != null) {
            if (Log.D) {
                Log.d("MMM", "Observable sendViewerShareLive");
            }
            owner.owner.liveShareView.notifyPlayerAction(owner.owner.shareConfig.cost + "");
        }
        ToastUtils.showToast(owner.owner.context, "分享成功！");
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_REWARD_TIP"));
    }

}
