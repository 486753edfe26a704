// Stand-in for the host app's SDK (not available here): dp and screen sizes from the real DisplayMetrics.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.weltetia.jdsdk.JdSdk;

public class DPIUtil {

    public static int dip2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static Display getDefaultDisplay() {
        Context context = JdSdk.getInstance().getApplicationContext();
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static int getWidth() {
        return displayMetrics().widthPixels;
    }

    public static int getHeight() {
        return displayMetrics().heightPixels;
    }

    /** A size from a 750-px-wide design, scaled to the screen width. */
    public static int getWidthByDesignValue750(int designValue) {
        return getWidth() * designValue / 750;
    }

    private static DisplayMetrics displayMetrics() {
        DisplayMetrics dm = new DisplayMetrics();
        getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private static DisplayMetrics metrics() {
        Context context = JdSdk.getInstance().getApplicationContext();
        return context == null ? Resources.getSystem().getDisplayMetrics() : context.getResources().getDisplayMetrics();
    }
}
