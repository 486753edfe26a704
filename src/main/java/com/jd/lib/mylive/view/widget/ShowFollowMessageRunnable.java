/*
 * Shows the given message as a centered type-1 toast, using the activity of the callback's bag
 * view rather than a shop field.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.jdsdk.widget.ToastUtils;

final class ShowFollowMessageRunnable implements Runnable {

    final FollowShopCallback owner;
    final String message;

    ShowFollowMessageRunnable(FollowShopCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(owner.bagView.activity, (byte) 1, message, 0);
    }
}
