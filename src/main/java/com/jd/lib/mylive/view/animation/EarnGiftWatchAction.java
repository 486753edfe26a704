/*
 * Handles a successful continuous-watch reward reply; RewardGiftTimer stops the timer just before
 * sending this request. The action stores the returned allowed value, posts the tip event only
 * while the skin panel is visible, and restarts the watch timer so the next interval begins.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.RewardEarnGiftEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.corelib.utils.Log;

import de.greenrobot.event.EventBus;

final class EarnGiftWatchAction implements Observable.Action<RewardEarnGiftEntity>{
    final RewardGiftUtils owner;

    EarnGiftWatchAction(RewardGiftUtils owner) {
        this.owner = owner;
    }

    @Override
    public void call(RewardEarnGiftEntity t) {
        RewardEarnGiftEntity rewardEarnGiftEntity = (RewardEarnGiftEntity)t;
        if (Log.D) {
            Log.d("MMM", "Observable earnGiftWatchSuccess");
        }
        if (null != rewardEarnGiftEntity) {
            // 更新赚钻次数
            owner.watchConfig.allowed = rewardEarnGiftEntity.allowed;
            if (owner.liveShareView != null && owner.liveShareView.getVisibility() == View.VISIBLE) {
                EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_REWARD_TIP"));
            }
            // 需要重新启动定时器
            if (owner.watchConfig.allowed == 1 && owner.watchConfig.interval > 0) {
                owner.startTimer();
            }
        }
    }
}
