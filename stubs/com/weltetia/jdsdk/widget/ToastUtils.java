// Stand-in for the host app's SDK (not available here): shows real Toasts, always from the main thread.
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.jdsdk.JdSdk;

public class ToastUtils {

    public static void shortToast(String text) {
        show(null, text, Toast.LENGTH_SHORT, false);
    }

    public static void shortToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(String text) {
        show(null, text, Toast.LENGTH_SHORT, false);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public static void showToastInCenter(String text) {
        show(null, text, Toast.LENGTH_SHORT, true);
    }

    /**
     * iconType is the host's icon beside the text (1 failure, 2 success), not drawn by this stand-in;
     * duration 0 is short, 1 is long.
     */
    public static void showToastInCenter(Context context, byte iconType, String text, int duration) {
        show(context, text, duration == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, true);
    }

    public static void showToastY(int resId) {
        Context context = JdSdk.getInstance().getApplicationContext();
        show(context, context.getString(resId), Toast.LENGTH_SHORT, false);
    }

    private static void show(Context context, String text, int duration, boolean center) {
        Context appContext = context != null ? context.getApplicationContext() : JdSdk.getInstance().getApplicationContext();
        ShowToastRunnable task = new ShowToastRunnable(appContext, text, duration, center);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    static final class ShowToastRunnable implements Runnable {
        final Context context;
        final String text;
        final int duration;
        final boolean center;

        ShowToastRunnable(Context context, String text, int duration, boolean center) {
            this.context = context;
            this.text = text;
            this.duration = duration;
            this.center = center;
        }

        @Override
        public void run() {
            Toast toast = Toast.makeText(context, text, duration);
            if (center) {
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            toast.show();
        }
    }
}
