/*
 * Creates and shows a recommend live dialog from the live items and jump entity given at
 * construction, at most once per manager.
 */
package com.jd.lib.mylive.view.animation;

import android.content.Context;

import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.entity.LiveItemEntity;
import com.jd.lib.mylive.view.widget.RecommendLiveDialog;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.JumpEntity;

import java.util.ArrayList;

public final class RewardDialogManager {
    private Context context;
    private RecommendLiveDialog rewardDialog;
    private ArrayList<LiveItemEntity> liveItems;
    private JumpEntity jumpEntity;

    public RewardDialogManager(BaseActivity context, ArrayList<LiveItemEntity> liveItems, JumpEntity jumpEntity) {
        this.context = context;
        this.liveItems = liveItems;
        this.jumpEntity = jumpEntity;
    }

    /**
     * Returns true only when it shows the dialog. It returns false for a group id that
     * LiveUtils.isValidCode rejects, a null jump entity, a null or empty list, or a dialog already
     * created; rewardDialog is never reset, so every later call returns false.
     */
    public final boolean showRewardDialog(String groupId) {
        if (LiveUtils.isValidCode(groupId) && (jumpEntity != null) && (liveItems != null) && !liveItems.isEmpty() && rewardDialog == null) {
            rewardDialog = new RecommendLiveDialog((BaseActivity) context, R.style.Dialog_Reward, liveItems, jumpEntity);
            rewardDialog.showRecommend();
            return true;
        }
        return false;
    }
}
