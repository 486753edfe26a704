/*
 * Shows a centered toast with the add-to-cart failure string in the activity held by the
 * callback's owner.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class AddCartErrorRunnable implements Runnable {

    final AddToCartCallback listener;

    AddCartErrorRunnable(AddToCartCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Type byte 1 matches the other failure toasts; the success toast uses 2.
        ToastUtils.showToastInCenter(listener.owner.activity, (byte) 1,
                listener.owner.activity.getResources().getString(R.string.video_pw_add_cart_fail), 0);
    }
}
