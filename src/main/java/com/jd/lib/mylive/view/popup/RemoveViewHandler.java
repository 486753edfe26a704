/*
 * Handles message code 801 on the looper given at construction: if the popup still has a view,
 * that view is detached from the popup's container and ProductBagWindow.onPopupRemoved is told;
 * other codes are ignored.
 */
package com.jd.lib.mylive.view.popup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class RemoveViewHandler extends Handler {
    final ProductBagWindow popup;

    RemoveViewHandler(ProductBagWindow w, Looper l) {
        super(l);
        this.popup = w;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 801:
                if (popup.view != null) {
                    popup.container.removeView(popup.view);
                    ProductBagWindow.onPopupRemoved(popup);
                }
                break;
        }
    }
}
