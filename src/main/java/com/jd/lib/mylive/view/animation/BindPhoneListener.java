/*
 * Handles the response of a request that checks whether a user has a bound phone, sending the user
 * id as the JSON parameter "id". A network error, a null JSON body or an empty bindPhone field
 * each report failure through PhoneBindHelper.notifyCheckFailed. A bindPhone of "1" clears the
 * helper's loading flag, runs onPhoneBound and then the callback. Any other value posts a
 * BindDialogRunnable carrying the pending phone to the activity.
 */
package com.jd.lib.mylive.view.animation;

import android.text.TextUtils;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class BindPhoneListener implements HttpGroup.OnCommonListener {
    final PhoneBindHelper controller;

    final String pendingPhone;

    final String userId;

    final PhoneBindHelper.Callback callback;

    BindPhoneListener(PhoneBindHelper controller, String userId, final PhoneBindHelper.Callback onFinish, String bindPhone) {
        this.controller = controller;
        this.userId = userId;
        this.callback = onFinish;
        this.pendingPhone = bindPhone;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSetting) {
        httpSetting.putJsonParam("id", userId);
    }

    @Override
    public final void onError(HttpError error) {
        PhoneBindHelper.notifyCheckFailed(callback);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        JDJSONObject resultObj = httpResponse.getFastJsonObject();
        if (resultObj == null) {
            PhoneBindHelper.notifyCheckFailed(callback);
        } else {
            if (Log.D) {
                Log.d("MMM", "JSONObject : " + resultObj.toString());
            }
            String isBindStr = resultObj.optString("bindPhone");
            if (TextUtils.isEmpty(isBindStr)) {
                PhoneBindHelper.notifyCheckFailed(callback);
            } else {
                if ("1".equals(isBindStr)) {
                    controller.loading = false;
                    PhoneBindHelper.onPhoneBound(controller);
                    if (callback != null) {
                        callback.onDone();
                    }
                } else {
                    // This branch never calls the callback itself; a non-null callback only
                    // decides whether the dialog runnable is posted, and the context must be a
                    // BaseActivity for the cast.
                    if (callback != null) {
                        ((BaseActivity) controller.context).post(new BindDialogRunnable(controller, pendingPhone));
                    }
                }
            }
        }
    }
}
