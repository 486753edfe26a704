/*
 * LiveUtils.enterLiveAfterLogin hands this runnable to the login helper. Running it opens the live
 * room with the extras "id" and "liveOrigin", and liveOrigin is read from LiveUtils when the
 * runnable runs, not when it is built.
 */
package com.jd.lib.mylive.help;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkLiveHelper;

final class LoginLiveRoomRunnable implements Runnable {

    final String liveId;
    final BaseActivity activity;

    LoginLiveRoomRunnable(String id, BaseActivity activity) {
        this.liveId = id;
        this.activity = activity;
    }

    @Override
    public final void run() {
        Bundle extras = new Bundle();
        extras.putString("id", liveId);
        extras.putString("liveOrigin", LiveUtils.liveOrigin);
        DeepLinkLiveHelper.startVideoLiveRoomActivity(activity, extras);
    }
}
