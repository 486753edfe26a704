/*
 * Cancel listener for the rule dialog; it keeps a reference to the dialog but runs nothing when
 * the dialog is cancelled.
 */
package com.jd.lib.mylive.view.widget;

import android.content.DialogInterface;

final class RewardRuleCancelListener implements DialogInterface.OnCancelListener {
    final RewardRuleDialog dialog;

    RewardRuleCancelListener(RewardRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {

    }
}
