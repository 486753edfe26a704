/*
 * Passes an icon click to the manager's listener with the entity's xview URL, activity type and
 * code, but only once the image has loaded and a listener is set.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

final class LotteryIconClickListener implements View.OnClickListener {
    final LotteryIconManager owner;

    LotteryIconClickListener(LotteryIconManager lotteryIconManager) {
        this.owner = lotteryIconManager;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.loaded && this.owner.listener != null) {
            this.owner.listener.onActivityClicked(this.owner.entity.xviewUrl, this.owner.entity.activityType, this.owner.entity.activityCode);
        }
    }
}
