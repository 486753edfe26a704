/*
 * Close-button handler that hides the rule dialog only while its activity is alive and the dialog
 * is showing. hide() keeps the dialog, so showRuleDialog can show it again.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class RewardRuleCloseListener implements View.OnClickListener {
    final RewardRuleDialog dialog;

    RewardRuleCloseListener(RewardRuleDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (this.dialog.activity != null && !this.dialog.activity.isFinishing() && this.dialog.isShowing()) {
            this.dialog.hide();
        }
    }
}
