/*
 * Handles the outcome code of a reward attempt in the reward dialog. Code 2 runs the dialog's
 * success handling, and every other code, 1 included, shows the same centered retry toast. A click
 * event for the selected gift is logged for every outcome.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

final class RewardResultAction implements Observable.Action<Integer> {
    final RewardDialog owner;

    RewardResultAction(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void call(Integer rewardResult) {
        if (rewardResult.intValue() == 1) {
            ToastUtils.showToastInCenter(this.owner.activity, (byte) 1, "打赏失败，客官请重试！", 0);
        } else if (rewardResult.intValue() == 2) {
            RewardDialog.handleRewardSuccess(this.owner);
        } else {
            ToastUtils.showToastInCenter(this.owner.activity, (byte) 1, "打赏失败，客官请重试！", 0);
        }

        // The third joined value is 8 × selectedPage + selectedPosition + 1, so page 1, position 2
        // gives 11. selectedGift must be non-null here.
        JDMtaUtils.onClickWithPageId(this.owner.activity, "LiveVideo_RoomToAnchor", VideoLiveRoomActivity.class.getSimpleName(),
                LiveUtils.joinWithUnderscore(this.owner.anchorId, Integer.valueOf(LiveUtils.pendingFlag),
                        Integer.valueOf(8*this.owner.selectedPage + this.owner.selectedPosition + 1),
                        Long.valueOf(this.owner.selectedGift.id), "0"), "Live_Room");
    }
}
