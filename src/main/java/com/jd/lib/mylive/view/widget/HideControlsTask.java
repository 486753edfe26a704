/*
 * Runnable that hides the skin's loading layout with GONE, so it takes no space; it does nothing
 * while the layout is null.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class HideControlsTask implements Runnable {
    final VodVideoSkin skin;

    HideControlsTask(VodVideoSkin skin) {
        this.skin = skin;
    }

    @Override
    public final void run() {
        if (this.skin.loadingLayout != null) {
            this.skin.loadingLayout.setVisibility(View.GONE);
        }
    }
}
