/*
 * Turns the reply to a follow or unfollow request into Runnables posted on the activity's handler,
 * so toasts, preference writes and callbacks run on that handler's thread. onReady sets the shared
 * requesting flag and fills the JSON body. onEnd clears the flag and picks a runnable from the
 * reply's msg and the action. onError clears the flag and picks a failure toast from the action.
 * The action is 1 to follow and 2 to unfollow, and any other value matches no branch.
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

final class FollowOrUnfollowResponseListener implements HttpGroup.OnCommonListener {
    final int action;
    final String anchorId;
    final FollowOrUnfollowRequester.FollowCallback callback;
    final BaseActivity activity;
    final int sourceType;

    FollowOrUnfollowResponseListener(int action, String anchorId, BaseActivity baseActivity, FollowOrUnfollowRequester.FollowCallback followCallback, int sourceType) {
        this.action = action;
        this.anchorId = anchorId;
        this.activity = baseActivity;
        this.callback = followCallback;
        this.sourceType = sourceType;
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener
    public final void onEnd(HttpResponse httpResponse) {
        // Cleared before the body is read, so a null body or an unknown msg still lets the next
        // request start.
        FollowOrUnfollowRequester.requesting = false;
        JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
        // A null JSON body posts nothing and calls no callback.
        if (fastJsonObject != null) {
            if (Log.D) {
                Log.d("MMM", "JSONObject : " + fastJsonObject.toString());
            }
            // Only the msg values success, hasFollowed and fail are handled, and any other value
            // falls through without a toast or callback.
            String optString = fastJsonObject.optString("msg");
            if (optString.equals("success")) {
                // On success, action 2 reports the unfollow through onResult. Action 1 reports the
                // follow and also broadcasts a follow event that carries sourceType.
                if (this.action == 2) {
                    if (this.activity.getHandler() != null) {
                        this.activity.getHandler().post(new UnfollowCallbackRunnable(this));
                    }
                } else if (this.action == 1) {
                    if (this.activity.getHandler() != null) {
                        this.activity.getHandler().post(new FollowCallbackRunnable(this));
                    }
                    // Posted even when the handler is null, so EventBus subscribers learn of the
                    // follow even if the callback is skipped.
                    EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_FOLLOW_ANCHOR", this.sourceType));
                }
            } else if (optString.equals("hasFollowed")) {
                if (this.activity.getHandler() != null) {
                    this.activity.getHandler().post(new FollowSuccessNotifyRunnable(this));
                }
                EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_FOLLOW_ANCHOR", this.sourceType));
            } else if (optString.equals("fail")) {
                if (this.action == 2) {
                    if (this.activity.getHandler() != null) {
                        this.activity.getHandler().post(new UnfollowRefusedRunnable(this));
                    }
                } else if (this.action == 1) {
                    if (this.activity.getHandler() != null) {
                        this.activity.getHandler().post(new FollowRefusedRunnable(this));
                    }
                }
            }
        }
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener
    public final void onError(HttpError httpError) {
        FollowOrUnfollowRequester.requesting = false;
        // Action 2 gets the unfollow-failed toast and action 1 the follow-failed toast plus a
        // preference reset. Any other action, or a null handler, posts nothing.
        if (this.action == 2) {
            if (this.activity.getHandler() != null) {
                this.activity.getHandler().post(new CancelFollowFailToastRunnable(this));
            }
        } else if (this.action != 1 || this.activity.getHandler() == null) {
        } else {
            this.activity.getHandler().post(new FollowNetworkErrorRunnable(this));
        }
    }

    @Override // com.weltetia.jdsdk.network.toolbox.HttpGroup.OnCommonListener
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        // The flag is set here rather than in requestFollow, so it covers only the span from ready
        // to end or error.
        FollowOrUnfollowRequester.requesting = true;
        // The body is bid 4, the action, and authorIDList holding the single anchor id. For
        // example, action 1 with anchorId "a1" sends authorIDList ["a1"].
        httpSettingParams.putJsonParam("bid", 4);
        httpSettingParams.putJsonParam("action", this.action);
        JSONArray jSONArray = new JSONArray();
        jSONArray.put(this.anchorId);
        httpSettingParams.putJsonParam("authorIDList", jSONArray);
    }
}
