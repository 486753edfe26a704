/*
 * Posts a follow-shop event carrying the shop id on the default EventBus, then marks the
 * callback's shop as followed and leaves the follow image selected and disabled so it cannot be
 * tapped again.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.event.LiveEvent;

import de.greenrobot.event.EventBus;

final class FollowShopEventRunnable implements Runnable {

    final FollowShopCallback owner;

    FollowShopEventRunnable(FollowShopCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_FOLLOW_SHOP", owner.shopEntity.shopId));
        owner.shopEntity.followed = 1;
        owner.followImage.setSelected(true);
        owner.followImage.setEnabled(false);
    }
}
