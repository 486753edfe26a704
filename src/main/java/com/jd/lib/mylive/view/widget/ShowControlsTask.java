/*
 * Runnable that makes the skin's loading layout visible, and does nothing while the layout is
 * null.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class ShowControlsTask implements Runnable {
    final VodVideoSkin skin;

    ShowControlsTask(VodVideoSkin skin) {
        this.skin = skin;
    }

    @Override
    public final void run() {
        if (this.skin.loadingLayout != null) {
            this.skin.loadingLayout.setVisibility(View.VISIBLE);
        }
    }
}
