package com.jd.lib.mylive.view.widget;

import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * Shows the follow failure message as received, on the UI thread.
 */
final class ShowFollowMessageRunnable implements Runnable {

    final ShopFollowCallback owner;
    final String message;

    ShowFollowMessageRunnable(ShopFollowCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(owner.bagView.activity, (byte) 1, message, 0);
    }
}
