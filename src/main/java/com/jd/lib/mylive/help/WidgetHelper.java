package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.view.widget.AuthorPopupWindow;
import com.weltetia.common.BaseActivity;

public final class WidgetHelper {
    /**
     * Returns the popup to keep: a new one on first use, the same one afterwards. Callers should
     * store the result.
     */
    public static AuthorPopupWindow ensureWidget(View view, AuthorPopupWindow authorPopupWindow, int i2, String str, String str2, String str3, int i3, int i4, View.OnClickListener onClickListener) {
        AuthorPopupWindow authorPopupWindow2;
        // Without a BaseActivity context no popup is created and null is returned.
        if (authorPopupWindow == null) {
            if (view.getContext() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) view.getContext();
                if (baseActivity != null) {
                    authorPopupWindow2 = new AuthorPopupWindow(baseActivity);
                    authorPopupWindow2.show(baseActivity, i2, str, str2, str3, i3, i4, onClickListener);
                    authorPopupWindow2.showAt(view);
                    return authorPopupWindow2;
                }
            }
            authorPopupWindow2 = authorPopupWindow;
            return authorPopupWindow2;
        }
        // An existing popup is only re-anchored to the view and keeps its earlier content.
        authorPopupWindow.showAt(view);
        return authorPopupWindow;
    }
}
