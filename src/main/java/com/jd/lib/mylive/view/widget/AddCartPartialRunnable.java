/*
 * Shows a caller-supplied message as a centered toast in the activity of the callback's owner,
 * using the failure toast type 1.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.jdsdk.widget.ToastUtils;

final class AddCartPartialRunnable implements Runnable {

    final AddToCartCallback listener;
    /**
     * Passed to ToastUtils as given.
     */
    final String message;

    AddCartPartialRunnable(AddToCartCallback parent, String message) {
        listener = parent;
        this.message = message;
    }

    @Override
    public final void run() {
        ToastUtils.showToastInCenter(listener.owner.activity, (byte) 1, message, 0);
    }
}
