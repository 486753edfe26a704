package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.view.animation.PhoneBindHelper;

/**
 * When phone binding is done, showing the comment input is posted to the main handler.
 */
final class RefreshListener implements PhoneBindHelper.Callback {
    final LiveSkinView liveView;

    RefreshListener(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void onDone() {
        liveView.mainHandler.post(new RefreshRunnable(this));
    }
}
