/*
 * Maps the follow request's JSON reply onto the FollowCallback held by the FollowLoginListener it
 * was built with. Start and progress events are only logged. A missing JSON body or a network
 * error reports onFailed with an empty message.
 */
package com.jd.lib.mylive.help;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class FollowResponseListener implements HttpGroup.OnAllListener {
    final FollowLoginListener loginListener;

    FollowResponseListener(FollowLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onStart() {
        Log.d(ShopFollowHelper.TAG, "-------onStart-----");
    }

    @Override
    public void onProgress(int progress, int total) {
        Log.d(ShopFollowHelper.TAG, "-------onProgress-----" + progress + "   " + total);
    }


    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject jsonObject = httpResponse.getFastJsonObject();
        if (jsonObject == null) {
            loginListener.callback.onFailed("");
            return;
        }

        // A follow value of 0 reports followed, 1 reports a failure with the server's msg (empty
        // if absent), and 2 reports already followed; each of these returns so no later branch
        // runs. Any other value, or no follow key, falls through to the subCode check.
        if (jsonObject.containsKey("follow")) {
            int follow = jsonObject.optInt("follow");

            if (follow == 0) {
                loginListener.callback.onFollowed();
                return;
            } else if (1 == follow) {
                loginListener.callback.onFailed(jsonObject.optString("msg", ""));
                return;
            } else if (2 == follow) {
                // 已关注
                loginListener.callback.onAlreadyFollowed();
                return;
            }

        }
        // Only subCode 1 reports a failure; any other reply ends without calling the callback, so
        // the caller hears nothing.
        if (jsonObject.containsKey("subCode")) {
            int subCode = jsonObject.optInt("subCode");
            if (1 == subCode) {
                loginListener.callback.onFailed("");
            }
        }
    }

    @Override
    public void onError(HttpError httpError) {
        Log.d(ShopFollowHelper.TAG, "-------onError-----" + httpError);
        loginListener.callback.onFailed("");
    }

}
