package com.jd.lib.mylive.view.widget;

/**
 * Main-handler step that shows the comment input for the listener's skin.
 */
final class RefreshRunnable implements Runnable {
    final RefreshListener listener;

    RefreshRunnable(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    final public void run() {
        LiveSkinView.showCommentInput(listener.liveView);
    }
}
