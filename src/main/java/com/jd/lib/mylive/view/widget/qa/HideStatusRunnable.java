package com.jd.lib.mylive.view.widget.qa;

/**
 * Ends the CORRECT animation of the status head by hiding it.
 */
final class HideStatusRunnable implements Runnable {
    final HeadStatusView view;

    HideStatusRunnable(HeadStatusView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.showStatus(HeadStatusView.StatusType.HIDDEN);
    }
}
