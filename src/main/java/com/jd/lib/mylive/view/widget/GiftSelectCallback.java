/*
 * Records which gift the user picked in RewardDialog's pager and updates the send button to match.
 * The previously picked gift is found through the owner's selectedPage and selectedPosition in its
 * page adapter and unmarked, then the new page, position and gift are stored for
 * SendGiftClickListener and RewardSuccessAction to read. Each pick is also reported as a click
 * event.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.adapter.RewardGiftAdapter;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class GiftSelectCallback implements RewardGiftAdapter.OnRewardSelectedListener {
    final RewardDialog owner;

    GiftSelectCallback(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onRewardSelected(int pageIndex, int index, boolean enabled, RewardGiftEntity giftInfo) {
        // A null gift changes nothing, so the old selection and the send button state both stay as
        // they were.
        if (giftInfo != null) {
            // selectedPage is -1 until the first pick and again after a cancel, so there is
            // nothing to unmark before the first pick.
            if (owner.selectedPage >= 0 && owner.gridAdapters != null && owner.gridAdapters.get(owner.selectedPage) != null) {
                if (owner.gridAdapters.get(owner.selectedPage).gifts != null && owner.gridAdapters.get(owner.selectedPage).gifts.get(owner.selectedPosition) != null) {
                    owner.gridAdapters.get(owner.selectedPage).gifts.get(owner.selectedPosition).isSelected = false;
                    owner.gridAdapters.get(owner.selectedPage).notifyDataSetChanged();
                }
                // When the pick moves to another page, the old page's adapter no longer holds a
                // selection, so its selectedIndex is reset to -1.
                if (pageIndex != owner.selectedPage) {
                    owner.gridAdapters.get(owner.selectedPage).selectedIndex = -1;
                }
            }
            // The button's enabled and selected states both follow the enabled flag of the new
            // pick, so picking a disabled gift also switches off sending.
            if (enabled) {
                owner.sendButton.setSelected(true);
                owner.sendButton.setEnabled(true);
            } else {
                owner.sendButton.setSelected(false);
                owner.sendButton.setEnabled(false);
            }
            owner.selectedPage = pageIndex;
            owner.selectedPosition = index;
            owner.selectedGift = giftInfo;

            // The overall position uses 8 gifts per page and counts from 1, so page 1, position 2
            // is reported as 1*8+2+1 = 11.
            JDMtaUtils.onClickWithPageId(owner.activity, "LiveVideo_RoomRewardGift", VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(owner.anchorId, LiveUtils.pendingFlag,
                            owner.selectedPage * 8 + owner.selectedPosition + 1, owner.selectedGift.id),
                    "Live_Room");
        }
    }
}
