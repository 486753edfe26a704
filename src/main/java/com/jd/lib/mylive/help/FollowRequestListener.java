/*
 * Callbacks for one follow request on an anchor. onReady fills the JSON body and raises the shared
 * FollowRequester.requesting flag, and onError or onEnd clear it and hand the outcome to small
 * runnables posted on the activity's handler. onEnd reads the reply's msg field: success,
 * hasFollowed and fail each lead to their own runnable, while any other value only clears the
 * flag.
 */
package com.jd.lib.mylive.help;

import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

final class FollowRequestListener implements HttpGroup.OnCommonListener {
    final String anchorId;
    final BaseActivity activity;
    final FollowRequester.FollowCallback listener;
    /**
     * Fixed at 3 and sent with each follow-anchor event.
     */
    final int source;
    /**
     * Set to 1 by the constructor and sent as the action parameter.
     */
    final int type;

    FollowRequestListener(String anchorId, BaseActivity baseActivity, FollowRequester.FollowCallback followCallback) {
        this.type = 1;
        this.anchorId = anchorId;
        this.activity = baseActivity;
        this.listener = followCallback;
        this.source = 3;
    }

    public void onReady(HttpGroup.HttpSettingParams setting) {
        // Set before the request goes out; onError and onEnd both reset it, so either ending
        // releases it.
        FollowRequester.requesting = true;
        setting.putJsonParam("bid", 4);
        setting.putJsonParam("action", this.type);
        JSONArray jArray = new JSONArray();
        jArray.put(this.anchorId);
        // authorIDList is an array holding just this anchorId.
        setting.putJsonParam("authorIDList", jArray);
    }

    public void onError(HttpError error) {
        FollowRequester.requesting = false;
        if (this.type == 2) {
            if (this.activity.getHandler() != null) {
                this.activity.getHandler().post(new CancelFollowFailRunnable(this));
            }
        } else if (this.type == 1 && this.activity.getHandler() != null) {
            // Each runnable is posted only if the activity has a handler; without one, no UI step
            // runs.
            this.activity.getHandler().post(new FollowFailRunnable(this));
        }
    }

    public void onEnd(HttpResponse response) {
        FollowRequester.requesting = false;
        JDJSONObject object = response.getFastJsonObject();
        // A null JSON object does nothing beyond clearing the flag.
        if (object != null) {
            if (Log.D) {
                Log.d("MMM", "JSONObject : " + object.toString());
            }
            String status = object.optString("msg");
            if (status.equals("success")) {
                if (this.type == 2) {
                    if (this.activity.getHandler() != null) {
                        this.activity.getHandler().post(new UnfollowSuccessRunnable(this));
                    }
                } else if (this.type == 1) {
                    if (this.activity.getHandler() != null) {
                        this.activity.getHandler().post(new FollowSuccessRunnable(this));
                    }
                    // This event sits outside the handler check, so it goes out even when the
                    // activity has no handler.
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_FOLLOW_ANCHOR", this.source));
                }
            } else if (status.equals("hasFollowed")) {
                if (this.activity.getHandler() != null) {
                    this.activity.getHandler().post(new FollowSuccessRefreshRunnable(this));
                }
                EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_FOLLOW_ANCHOR", this.source));
            } else if (status.equals("fail")) {
                if (this.type == 2) {
                    if (this.activity.getHandler() != null) {
                        this.activity.getHandler().post(new UnfollowFailToastRunnable(this));
                    }
                } else if (this.type == 1 && this.activity.getHandler() != null) {
                    this.activity.getHandler().post(new FollowFailCallbackRunnable(this));
                }
            }
        }
    }
}
