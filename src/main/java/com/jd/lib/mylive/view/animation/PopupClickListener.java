/*
 * Handles a tap on a product popup bubble by passing the sku and promotion id to the bubble's
 * SkuClickListener and posting a buy-product LiveEvent with the entity's sort and sku. Nothing
 * happens when no listener is set or the entity is null.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.PopupSkuEntity;

import de.greenrobot.event.EventBus;

final class PopupClickListener implements View.OnClickListener {
    final PopupSkuBubble bubble;
    final PopupSkuEntity entity;

    PopupClickListener(PopupSkuBubble bubble, PopupSkuEntity entity) {
        this.bubble = bubble;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        if (bubble.listener != null && entity != null) {
            bubble.listener.onSkuSelected(entity.sku, entity.promotionId);
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_BUY_PRODUCT", entity.sort, entity.sku));
        }
    }
}
