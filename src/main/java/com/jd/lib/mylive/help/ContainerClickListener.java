/*
 * Hides the skin view on a tap, but only while the room reached through VrPrepareRunnable is in
 * VR_MODE_VR; otherwise the tap does nothing.
 */
package com.jd.lib.mylive.help;

import android.view.View;

final class ContainerClickListener implements View.OnClickListener {
    final VrPrepareRunnable owner;

    ContainerClickListener(VrPrepareRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onClick(View v) {
        if (this.owner.liveRoom.vrMode == LiveSkinManager.VR_MODE_VR) {
            this.owner.liveRoom.hideSkinView();
        }
    }
}
