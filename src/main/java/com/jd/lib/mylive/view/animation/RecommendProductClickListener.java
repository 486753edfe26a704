/*
 * Handles a tap on a recommended product card by passing the product id to the view's listener and
 * posting a buy event on the default EventBus.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;

import de.greenrobot.event.EventBus;

/**
 * 商品点击事件
 */
final class RecommendProductClickListener implements View.OnClickListener {
    final RecommendProductView owner;
    final LiveRecommendProductEntity entity;

    RecommendProductClickListener(RecommendProductView owner, LiveRecommendProductEntity entity) {
        this.owner = owner;
        this.entity = entity;
    }

    @Override
    public final void onClick(View view) {
        // The buy callback and the event both depend on a listener being set, so with no listener
        // the tap does nothing.
        if (this.owner.listener != null) {
            this.owner.listener.onBuyProduct(this.entity.productId);
            // The event carries the entity's sort value and product id, so subscribers can tell
            // which product in the list was tapped.
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_BUY_PRODUCT", this.entity.sort, this.entity.productId));
        }

    }
}
