/*
 * Validates the selected gift and either sends it or reports that there are too few coins.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

final class SendGiftClickListener implements View.OnClickListener {
    final RewardDialog owner;

    SendGiftClickListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // With no gift selected the tap does nothing; the button is normally disabled in that
        // state anyway.
        if (owner.selectedGift != null) {
            float price = LiveUtils.parseFloatOrDefault(owner.selectedGift.price);
            // Both the id and the parsed price must be above -1, so 0 passes and a negative value
            // is rejected with a data-error toast.
            if (!(owner.selectedGift.id > -1 && price > -1)) {
                ToastUtils.shortToast("数据有误！");
                return;
            }

            // A price above the stored balance blocks the send: with price 10 and coinLeft 8, the
            // user sees the shortage toast and the tap is tracked with outcome "0".
            if (price > owner.coinLeft) {
                ToastUtils.showToastInCenter(owner.activity, (byte) 1, "您的骨头不足，请补钙！", 0);

                JDMtaUtils.onClickWithPageId(owner.activity, "LiveVideo_RoomToAnchor",
                        VideoLiveRoomActivity.class.getSimpleName(),
                        LiveUtils.joinWithUnderscore(owner.anchorId, LiveUtils.pendingFlag,
                                owner.selectedPage * 8 + owner.selectedPosition + 1, owner.selectedGift.id, "0"), "Live_Room");
            } else {
                // send gift
                owner.getRewardService().sendGift(owner.activity, owner.getObservable(), owner.roomId, owner.selectedGift);
            }
        }
    }
}
