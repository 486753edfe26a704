/*
 * Handles a successful follow reward reply. It copies the reply's allowed value into the owner's
 * follow config, shows a follow-success toast and posts a show-reward-tip event on the default
 * EventBus. A null reply does nothing.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.RewardEarnGiftEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

final class EarnGiftFollowAction implements Observable.Action<RewardEarnGiftEntity>{
    final RewardGiftUtils owner;

    EarnGiftFollowAction(RewardGiftUtils owner) {
        this.owner = owner;
    }

    @Override
    public void call(RewardEarnGiftEntity t) {
        RewardEarnGiftEntity rewardEarnGiftEntity = (RewardEarnGiftEntity)t;
        if (Log.D) {
            Log.d("MMM", "Observable earnGiftFollowSuccess");
        }
        if (null != rewardEarnGiftEntity) {
            // onFollowComplete requests the follow reward again only while this value is 1.
            owner.followConfig.allowed = rewardEarnGiftEntity.allowed;
            ToastUtils.showToast(owner.context, "关注成功！");
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_REWARD_TIP"));
        }
    }

}
