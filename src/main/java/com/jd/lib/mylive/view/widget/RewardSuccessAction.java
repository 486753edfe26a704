/*
 * Handles a confirmed gift send from the observable's "sendGiftSuccess" event. It posts the gift
 * on EventBus as a reward LiveEvent, shows the success toast only for gifts costing nothing, and
 * reports the send with outcome "1".
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

final class RewardSuccessAction implements Observable.Action<RewardGiftEntity> {
    final RewardDialog owner;

    RewardSuccessAction(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void call(RewardGiftEntity giftInfo) {
        if (giftInfo != null) {
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_REWARD_ANCHOR", giftInfo));
            // Gifts with a cost above 0 get no toast from this action.
            if (giftInfo.cost <= 0) {
                ToastUtils.showToastInCenter(owner.activity, (byte) 2, "打赏成功！", 0);
            }

            // The tracked id comes from the dialog's selectedGift rather than the gift passed in,
            // so it reflects whatever is selected when the event arrives.
            JDMtaUtils.onClickWithPageId(owner.activity, "LiveVideo_RoomToAnchor",
                    VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.joinWithUnderscore(
                            owner.anchorId, LiveUtils.pendingFlag,
                            owner.selectedPage * 8 + owner.selectedPosition + 1, owner.selectedGift.id, "1"),
                    "Live_Room");
        }
    }
}
