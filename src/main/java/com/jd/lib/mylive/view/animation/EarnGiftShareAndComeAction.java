/*
 * Handles a successful share-and-bring-one reward reply. The reply's allowed value replaces the
 * owner's shareAndCome value, which onShareAndComeComplete checks for 1 before requesting again,
 * and a show-reward-tip event is posted. No toast is shown, and a null reply is ignored.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.RewardEarnGiftEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.corelib.utils.Log;

import de.greenrobot.event.EventBus;

final class EarnGiftShareAndComeAction implements Observable.Action<RewardEarnGiftEntity> {
    final RewardGiftUtils owner;

    EarnGiftShareAndComeAction(RewardGiftUtils owner) {
        this.owner = owner;
    }

    @Override
    public void call(RewardEarnGiftEntity t) {
        RewardEarnGiftEntity rewardEarnGiftEntity = (RewardEarnGiftEntity) t;
        if (Log.D) {
            Log.d("MMM", "Observable earnGiftShareAndComeSuccess");
        }
        if (null != rewardEarnGiftEntity) {
            owner.shareAndComeConfig.allowed = rewardEarnGiftEntity.allowed;
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_REWARD_TIP"));
        }
    }
}
