package com.jd.lib.mylive.view.widget;

/**
 * Posted after a timed flush from message 3. It scrolls to the newest comment and reapplies the
 * comment stacking for the current layout mode.
 */
final class ScrollToBottomDelayedRunnable implements Runnable {
    final CommentMessageHandler handler;

    ScrollToBottomDelayedRunnable(CommentMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    final public void run() {
        handler.liveView.productRecycler.smoothScrollToPosition(handler.liveView.productAdapter.getItemCount() - 1);
        LiveSkinView.updateCommentStacking(handler.liveView, handler.liveView.layoutMode);
    }
}
