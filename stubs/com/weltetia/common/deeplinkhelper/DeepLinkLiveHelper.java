// Stand-in for the host app's SDK (not available here): opens the live room page with the given extras.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class DeepLinkLiveHelper {
    static final String LIVE_ROOM = "com.jd.lib.mylive.view.activity.VideoLiveRoomActivity";

    public static void startVideoLiveRoomActivity(Context context, Bundle extras) {
        Intent intent = new Intent();
        intent.setClassName(context, LIVE_ROOM);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
