/*
 * Hides the skin view on any click for the room reached from VrPrepareRunnable, with no VR mode
 * check, unlike ContainerClickListener; it logs first when OKLog.D is set.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

final class VrMaskClickListener implements View.OnClickListener {
    final VrPrepareRunnable owner;

    VrMaskClickListener(VrPrepareRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onClick(View v) {
        if (OKLog.D) {
            OKLog.d("MMM", "====> mVrGlassMaskView onClick");
        }
        this.owner.liveRoom.hideSkinView();
    }
}
