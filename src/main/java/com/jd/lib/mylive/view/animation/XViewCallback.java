/*
 * Handles XView events for LiveRoomOverlay; each override first runs the adapter's version, then
 * logs under debug. Closing re-enables the skin panel's lottery entry and hides the overlay's
 * XView container, and a close-button click reports a click event. A request has its JSON params
 * parsed into XviewCallbackEntity, and the two recognised actions, "rmXviewEntry" and "broadcast",
 * are only logged.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.framework.json.JDJSON;
import com.jd.lib.mylive.help.LiveSkinManager;
import com.jd.lib.mylive.model.entity.XviewCallbackEntity;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.XView.XViewCallBackAdapter;
import com.weltetia.common.XView.XViewRequest;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

final class XViewCallback extends XViewCallBackAdapter {
    final BaseActivity activity;
    final LiveSkinManager helper;
    final LiveRoomOverlay owner;

    XViewCallback(LiveRoomOverlay liveRoomOverlay, LiveSkinManager liveSkinManager, BaseActivity baseActivity) {
        this.owner = liveRoomOverlay;
        this.helper = liveSkinManager;
        this.activity = baseActivity;
    }

    @Override
    public final void onXViewDisplayed() {
        super.onXViewDisplayed();
        if (Log.D) {
            Log.d("MMM", "xview onXViewDisplayed");
        }
    }

    @Override
    public final void onError(int errorCode) {
        super.onError(errorCode);
        if (Log.D) {
            Log.d("MMM", "xview onError");
        }
    }

    @Override
    public final void onXVivewClosed() {
        super.onXVivewClosed();
        if (Log.D) {
            Log.d("MMM", "xview onXVivewClosed");
        }
        if (this.helper != null) {
            // The skin manager and its panel may each be null; either case skips re-enabling the
            // lottery entry.
            if (this.helper.skinPanel != null) {
                this.helper.skinPanel.enableLotteryEntry();
            }
        }
        // The container is hidden even when there is no helper.
        this.owner.xViewContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onCloseButtonClicked() {
        super.onCloseButtonClicked();
        if (Log.D) {
            Log.d("MMM", "xview onCloseButtonClicked");
        }
        if (this.helper != null) {
            // The event carries VideoLiveRoomActivity's simple name, the panel's lottery text or
            // "" when there is no panel, and "Live_Room"; nothing is reported without a helper.
            JDMtaUtils.onClickWithPageId(this.activity, "LiveVideo_CloseXview", VideoLiveRoomActivity.class.getSimpleName(), this.helper.skinPanel != null ? this.helper.skinPanel.getLotteryText() : "", "Live_Room");
        }
    }

    @Override
    public final void onXViewRequest(XViewRequest xViewRequest) {
        super.onXViewRequest(xViewRequest);
        // A null request goes to the adapter but is otherwise ignored.
        if (xViewRequest != null) {
            if (Log.D) {
                Log.d("MMM", "xview onXViewRequest : " + xViewRequest.requestParams);
            }
            XviewCallbackEntity xviewCallbackEntity = (XviewCallbackEntity) JDJSON.parseObject(xViewRequest.requestParams, XviewCallbackEntity.class);
            // An absent action, or any action other than the two below, is ignored.
            if (xviewCallbackEntity.action != null) {
                if (xviewCallbackEntity.action.equals("rmXviewEntry")) {
                    if (Log.D) {
                        Log.d("MMM", "xview onXViewRequest REMOVE_XVIEW");
                    }
                } else if (xviewCallbackEntity.action.equals("broadcast") && Log.D) {
                    Log.d("MMM", "xview onXViewRequest BROADCAST");
                }
            }
        }
    }
}
