// Stand-in for the host app's SDK (not available here): sets the host's number font (assets/fonts/number.ttf) on a TextView.
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.weltetia.sdk.oklog.OKLog;

public class FontsUtil {

    static final String NUMBER_FONT = "fonts/number.ttf";

    private static Typeface numberTypeface;

    public static void changeTextFont(TextView view) {
        if (view == null) {
            return;
        }
        Typeface typeface = numberTypeface(view.getContext());
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }

    /** fontType is the host's font code; this stand-in has the one number font for every code. */
    public static void changeTextFont(TextView view, int fontType) {
        changeTextFont(view);
    }

    private static synchronized Typeface numberTypeface(Context context) {
        if (numberTypeface == null) {
            try {
                numberTypeface = Typeface.createFromAsset(context.getAssets(), NUMBER_FONT);
            } catch (RuntimeException e) {
                if (OKLog.E) {
                    OKLog.e("FontsUtil", "font asset " + NUMBER_FONT + " not loaded: " + e);
                }
            }
        }
        return numberTypeface;
    }
}
