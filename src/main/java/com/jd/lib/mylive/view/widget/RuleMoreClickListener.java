/*
 * Opens the full reward rules in a RewardRuleDialog. The dialog is created on the first tap and
 * then reused, so dismissRewardDialog can hide the same instance.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

import com.jd.lib.mylive.R;

final class RuleMoreClickListener implements View.OnClickListener {
    final RewardDialog owner;

    RuleMoreClickListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.rulesDialog == null) {
            owner.rulesDialog = new RewardRuleDialog(owner.activity, R.style.Dialog_Reward, owner.rewardRules);
        }
        owner.rulesDialog.showRuleDialog();
    }
}
