/*
 * onDismiss has an empty body, so closing the popup triggers no skin update.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LiveSkinView widget;

    PopupDismissListener(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final void onDismiss() {
    }
}
