package com.jd.lib.mylive.view.widget;

/**
 * Posted after an immediate flush so the scroll runs once the adapter change is handled. It then
 * reapplies the comment stacking for the current layout mode.
 */
final class ScrollToBottomRunnable implements Runnable {
    final CommentMessageHandler handler;

    ScrollToBottomRunnable(CommentMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    final public void run() {
        handler.liveView.productRecycler.smoothScrollToPosition(handler.liveView.productAdapter.getItemCount() - 1);
        LiveSkinView.updateCommentStacking(handler.liveView, handler.liveView.layoutMode);
    }
}
