package com.jd.lib.mylive.view.widget;

/**
 * Main-handler step that shows the reward dialog for the listener's skin.
 */
final class RefreshRunnable implements Runnable {
    final RefreshListener listener;

    RefreshRunnable(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    final public void run() {
        LiveSkinView.showRewardDialog(listener.liveView);
    }
}
