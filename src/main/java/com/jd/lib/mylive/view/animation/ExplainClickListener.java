/*
 * Handles a click on a shown explanation bubble; ExplainShowListener attaches this listener after
 * the show animation ends. It posts a CPS LiveEvent with the entity id and opens the entity's jump
 * target. It then reports the click with the manager's pageId, entity id, promotion id and
 * LiveUtils.pendingFlag joined by underscores, and posts a jump-off event. Any exception from
 * these steps is caught and logged, so a failed click does not propagate.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.help.LiveUtils;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.model.entity.ExplainSkuEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class ExplainClickListener implements View.OnClickListener {
    final ExplainBubbleManager manager;
    final ExplainSkuEntity entity;

    ExplainClickListener(ExplainBubbleManager manager, ExplainSkuEntity entity) {
        this.manager = manager;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {
        try {
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_CPS", entity.id));
            JumpUtil.execJump(manager. context, entity.jump, 0);
            JDMtaUtils.onClickWithPageId(manager.context, "LiveVideo_RoomProgressBubble", VideoLiveRoomActivity.class.getSimpleName(),
                    LiveUtils.joinWithUnderscore(manager.pageId, entity.id, entity.promotionId, LiveUtils.pendingFlag), "Live_Room");
            LiveUtils.postJumpOffEvent();
        } catch (Exception e) {
            if (Log.D) {
                Log.e("MMM", "startProductDetailActivity error" + e.toString());
            }
            e.printStackTrace();
        }
    }
}
