/*
 * Marks the callback's shop as followed and leaves the follow image selected and disabled, like
 * FollowShopEventRunnable but posting no event.
 */
package com.jd.lib.mylive.view.widget;

final class FollowStateRunnable implements Runnable {

    final FollowShopCallback owner;

    FollowStateRunnable(FollowShopCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.shopEntity.followed = 1;
        owner.followImage.setSelected(true);
        owner.followImage.setEnabled(false);
    }
}
