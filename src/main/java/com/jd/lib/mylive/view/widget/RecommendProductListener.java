/*
 * Handles the recommended product card on the skin. Buying opens the product detail for the id,
 * posts a jump-off event, reports a click and posts an EVENTTYPE_CPS LiveEvent with the id.
 * Showing a product passes the entity to the skin with true. The whole buy path sits in one try,
 * so a failure in any step skips the steps after it.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.deeplink.ProductDetailNavigator;
import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.LiveRecommendProductEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.animation.RecommendProductView;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class RecommendProductListener implements RecommendProductView.OnProductActionListener {
    final LiveSkinView liveView;

    RecommendProductListener(LiveSkinView liveView) {
        this.liveView = liveView;
    }

    @Override
    final public void onBuyProduct(String pid) {
        try {
            ProductDetailNavigator.openProductDetail(liveView.context, pid);
            LiveUtils.postJumpOffEvent();
            // 埋点
            JDMtaUtils.onClickWithPageId(liveView.context,
                    LiveSkinView.getPositionPrefix(liveView.roomDetail.position) + "LiveVideo_ShareProduct", VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(liveView.roomDetail.jdmtaStr, pid, LiveUtils.pendingFlag)
                    , "Live_Room");
            // 为了CPS
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_CPS", pid));
        } catch (Exception e) {
            // Log.D gates only the error log line; the stack trace is printed in every case.
            if (Log.D)
                Log.e("MMM", "startProductDetailActivity error" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    final public void onProductShown(LiveRecommendProductEntity entity) {
        liveView.updateRecommendProduct(entity, true);
    }
}
