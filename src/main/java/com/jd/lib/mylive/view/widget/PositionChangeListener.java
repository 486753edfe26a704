package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.view.animation.ThumbsUpView;

/**
 * Forwards each thumbs-up count to onPraiseCaromEnd for this skin.
 */
final class PositionChangeListener implements ThumbsUpView.OnThumbsCountListener {
    final LiveSkinView liveView;

    PositionChangeListener(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void onThumbsCount(int count) {
        LiveSkinView.onPraiseCaromEnd(liveView, count);
    }
}
