/*
 * Handles a tap on a product in the popup sku bubble. It opens that product's detail page and
 * posts a jump-off event. It then records a RoomBubbleProduct click whose parameter joins the
 * tracking string, sku, extra value and pending flag, and finally broadcasts a CPS event with the
 * sku.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.deeplink.ProductDetailNavigator;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.animation.PopupSkuBubble;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class ProductClickListener implements PopupSkuBubble.SkuClickListener {
    final LiveSkinView widget;

    ProductClickListener(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final void onSkuSelected(String skuId, String extra) {
        // Any exception from navigation or tracking is caught and printed, so the tap cannot throw
        // out of the listener. Steps after the failing one are skipped, so a failed navigation
        // sends no click or CPS event.
        try {
            ProductDetailNavigator.openProductDetail(widget.context, skuId);
            LiveUtils.postJumpOffEvent();
            String position = LiveSkinView.getPositionPrefix(widget.roomDetail.position) + "LiveVideo_RoomBubbleProduct";
            String pageName = VideoLiveRoomActivity.class.getSimpleName();
            String jdmtaStr = widget.roomDetail.jdmtaStr;
            // The pending flag is read at tap time and boxed so it can be joined with the strings.
            int flag = LiveUtils.pendingFlag;
            String pageParam = "Live_Room";
            JDMtaUtils.onClickWithPageId(widget.context, position, pageName, LiveUtils.joinWithUnderscore(jdmtaStr, skuId, extra, Integer.valueOf(flag)), pageParam);
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_CPS", skuId));
        } catch (Exception e) {
            if (Log.D) {
                Log.e("MMMMM", "startProductDetailActivity error" + e.toString());
            }
            e.printStackTrace();
        }
    }
}
