/*
 * Passes each outcome of a shop follow request to the UI thread. Followed, already-followed and
 * failed each post their own Runnable on the product bag's activity. Each Runnable carries this
 * callback, whose fields hold the bag, shop entity and follow image; the failure Runnable also
 * carries the message.
 */
package com.jd.lib.mylive.view.widget;

import android.widget.ImageView;

import com.jd.lib.mylive.help.ShopFollowHelper;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;

final class FollowShopCallback implements ShopFollowHelper.FollowCallback {

    final ProductBagView bagView;
    final VideoPWShopEntity shopEntity;
    final ImageView followImage;

    FollowShopCallback(ProductBagView owner, VideoPWShopEntity shopEntity, ImageView animator) {
        bagView = owner;
        this.shopEntity = shopEntity;
        followImage = animator;
    }

    @Override
    public final void onFollowed() {
        bagView.activity.runOnUiThread(new FollowShopEventRunnable(this));
    }

    @Override
    public final void onAlreadyFollowed() {
        bagView.activity.runOnUiThread(new FollowStateRunnable(this));
    }

    @Override
    public final void onFailed(String message) {
        bagView.activity.runOnUiThread(new ShowFollowMessageRunnable(this, message));
    }
}
