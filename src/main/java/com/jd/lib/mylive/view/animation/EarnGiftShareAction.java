/*
 * Handles a successful share reward reply. It copies the reply's allowed value into the owner's
 * share config, then runs ShareSuccessTask two seconds later on the owner's handler.
 */
package com.jd.lib.mylive.view.animation;

import com.jd.lib.mylive.model.entity.RewardEarnGiftEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.corelib.utils.Log;

final class EarnGiftShareAction implements Observable.Action<RewardEarnGiftEntity>{
    final RewardGiftUtils owner;

    EarnGiftShareAction( RewardGiftUtils owner) {
        this.owner = owner;
    }

    @Override
    public void call(RewardEarnGiftEntity t) {
        RewardEarnGiftEntity rewardEarnGiftEntity = (RewardEarnGiftEntity)t;
        if (Log.D) {
            Log.d("MMM", "Observable earnGiftShareSuccess");
        }
        if (null != rewardEarnGiftEntity) {
            // 更新赚钻次数
            owner.shareConfig.allowed = rewardEarnGiftEntity.allowed;
            // ShareSuccessTask reads shareConfig.cost, and shareConfig is non-null here because it
            // was just written.
            owner.handler.postDelayed(new ShareSuccessTask(this), 2000);
        }
    }
}
