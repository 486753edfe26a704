/*
 * Login callback created by LiveUtils.enterLiveWithDeepLinkLogin. Cancelling finishes the activity
 * and closes the floating video window. Success opens the live room with the stored id and
 * whatever LiveUtils.liveOrigin holds at that moment.
 */
package com.jd.lib.mylive.help;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkLiveHelper;
import com.weltetia.common.login.ICancelLogin;

final class LoginLiveCallback implements ICancelLogin {

    final BaseActivity activity;
    final String liveId;

    LoginLiveCallback(BaseActivity activity, String id) {
        this.activity = activity;
        this.liveId = id;
    }

    @Override
    public final void onCancel(String cancelMessage) {
        LiveUtils.finishAndCloseSmallWindow(activity);
    }

    @Override
    public final void onSuccess(String successMsg) {
        Bundle extras = new Bundle();
        extras.putString("id", liveId);
        extras.putString("liveOrigin", LiveUtils.liveOrigin);
        DeepLinkLiveHelper.startVideoLiveRoomActivity(activity, extras);
    }
}
