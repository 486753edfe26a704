/*
 * Applies a new layout mode to the live skin in one pass, in this order: bottom layout, comment
 * edit width, comment list size and stacking, and lottery layout. It then passes the mode to the
 * lottery entry, reward dialog and gift view.
 */
package com.jd.lib.mylive.view.widget;

final class RefreshStateRunnable implements Runnable {
    final LiveSkinView liveView;
    final int mode;

    RefreshStateRunnable(LiveSkinView liveView, int mode) {
        this.liveView = liveView;
        this.mode = mode;
    }

    @Override
    final public void run() {
        liveView.updateBottomLayout(mode);
        LiveSkinView.updateCommentEditWidth(liveView);
        LiveSkinView.resizeCommentList(liveView, mode);
        LiveSkinView.updateCommentStacking(liveView, mode);
        LiveSkinView.relayoutLotteryViews(liveView);
        // Each of these three may be null, in which case it is skipped.
        if (liveView.lotteryEntryView != null) {
            liveView.lotteryEntryView.onLayoutModeChanged(mode);
        }

        if (liveView.rewardDialog != null) {
            liveView.rewardDialog.onLayoutModeChanged(mode);
        }
        if (liveView.giftView != null) {
            liveView.giftView.onLayoutModeChanged(mode);
        }
    }
}
