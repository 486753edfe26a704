// Stand-in for the host app's SDK (not available here): the share panel; records and logs each share, then reports it done to the page's onShareComplete(channel).
package com.weltetia.common.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weltetia.common.entity.ShareInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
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
        // No share app is here: the share counts as done on the first channel offered, and the
        // page hears of it the way the host tells it, through its public onShareComplete(String).
        String channel = info.channels == null ? "" : info.channels.split(",")[0];
        new Handler(Looper.getMainLooper()).post(new CompleteRunnable(activity, channel));
    }

    static final class CompleteRunnable implements Runnable {
        final Activity activity;
        final String channel;

        CompleteRunnable(Activity activity, String channel) {
            this.activity = activity;
            this.channel = channel;
        }

        @Override
        public void run() {
            if (activity.isFinishing()) {
                return;
            }
            try {
                Method method = activity.getClass().getMethod("onShareComplete", String.class);
                method.invoke(activity, channel);
            } catch (NoSuchMethodException e) {
                Log.i(TAG, activity.getClass().getSimpleName() + " takes no share result");
            } catch (IllegalAccessException e) {
                Log.w(TAG, "onShareComplete not callable", e);
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }
}
