/*
 * Shows the same centered add-to-cart failure toast as AddCartErrorRunnable, reaching the activity
 * through the callback's owner.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class AddCartFailRunnable implements Runnable {

    final AddToCartCallback listener;

    AddCartFailRunnable(AddToCartCallback parent) {
        listener = parent;
    }

    @Override
    public final void run() {
        // The text is a fixed string resource, read when run.
        ToastUtils.showToastInCenter(listener.owner.activity, (byte) 1,
                listener.owner.activity.getResources().getString(R.string.video_pw_add_cart_fail), 0);
    }
}
