/*
 * Resume-dialog button handler that runs the listener stored by showResumeDialog and then closes
 * the dialog; showResumeDialog sets that listener before it builds the dialog.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class ResumeDialogClickListener implements View.OnClickListener {
    final PlayerStatusView playerStatusView;

    ResumeDialogClickListener(PlayerStatusView playerStatusView) {
        this.playerStatusView = playerStatusView;
    }

    @Override
    final public void onClick(View v) {
        playerStatusView.retryListener.onClick(v);
        playerStatusView.dismissResumeDialog();
    }
}
