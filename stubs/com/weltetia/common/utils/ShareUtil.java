// Stand-in for the host app's SDK (not available here): the share panel; records and logs each share (no share app is here, so no share completes by itself).
package com.weltetia.common.utils;

import android.app.Activity;
import android.util.Log;

import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShareUtil {
    static final String TAG = "ShareUtil";

    /**
     * Every share asked for, oldest first.
     */
    public static final List<ShareInfo> SHARES = Collections.synchronizedList(new ArrayList<ShareInfo>());
    public static volatile ShareInfo lastShare;

    /**
     * The share panel with the info's channels.
     */
    public static void panel(Activity activity, ShareInfo info) {
        share(activity, info, "panel");
    }

    /**
     * Shares straight to the info's channel (e.g. an image to "QRCode").
     */
    public static void open(Activity activity, ShareInfo info) {
        share(activity, info, "open");
    }

    static void share(Activity activity, ShareInfo info, String how) {
        SHARES.add(info);
        lastShare = info;
        Log.i(TAG, "share " + how + ": " + info);
    }
}
