// Stand-in for the host app's SDK (not available here): analytics; records in the log what would be sent.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

public class JDMtaUtils {

    static final String TAG = "JDMtaUtils";

    public static void onClickWithPageId(Context context, String eventId, String pageName, String eventParam, String pageId) {
        Log.i(TAG, "click eventId=" + eventId + " page=" + pageName + " param=" + eventParam + " pageId=" + pageId);
    }

    public static void onClickWithPageId(Context context, String eventId, String pageName, String eventParam, String extra,
                                         String pageId) {
        Log.i(TAG, "click eventId=" + eventId + " page=" + pageName + " param=" + eventParam + " extra=" + extra
                + " pageId=" + pageId);
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String extra) {
        Log.i(TAG, "pv page=" + (page == null ? null : page.getClass().getSimpleName()) + " param=" + pageParam
                + " pageId=" + pageId + " extra=" + extra);
    }
}
