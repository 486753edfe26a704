package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.view.animation.ThumbsUpView;

/**
 * Forwards each 1-second window of thumbs-up taps to sendVirtualLike for this skin.
 */
final class ThumbsCountListener implements ThumbsUpView.OnThumbsCountListener {
    final LiveSkinView liveView;

    ThumbsCountListener(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void onThumbsCount(int count) {
        LiveSkinView.sendVirtualLike(liveView, count);
    }
}
