/*
 * Handles a tap on a product bubble in the video skin. It opens the product detail screen, posts a
 * jump-off event, records a click event with the page source and the product and sku ids, then
 * posts a CPS event carrying the product id over EventBus.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.deeplink.ProductDetailNavigator;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.animation.PopupSkuBubble;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class ProductBubbleClickListener implements PopupSkuBubble.SkuClickListener {
    final VodVideoSkin skin;

    ProductBubbleClickListener(VodVideoSkin skin) {
        this.skin = skin;
    }

    @Override
    public final void onSkuSelected(String productId, String skuId) {
        // Any exception from these steps is caught and logged, and the steps after the failing one
        // are skipped, so a failed navigation also sends no tracking or CPS event.
        try {
            ProductDetailNavigator.openProductDetail(this.skin.context, productId);
            LiveUtils.postJumpOffEvent();

            // The event id gets the prefix that toSecPrefix picks for the skin's roomPosition.
            JDMtaUtils.onClickWithPageId(this.skin.context, VodVideoSkin.toSecPrefix(this.skin.roomPosition) + "LiveVideo_RoomBubbleProduct",
                    VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(this.skin.pageSource, productId, skuId, Integer.valueOf(LiveUtils.pendingFlag)),
                    "Live_Room");

            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_CPS", productId));
        } catch (Exception e) {
            if (Log.D) {
                Log.e("MMM", "startProductDetailActivity error" + e.toString());
            }
            e.printStackTrace();
        }
    }
}
