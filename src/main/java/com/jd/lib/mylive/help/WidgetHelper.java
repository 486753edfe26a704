/*
 * Shows an author popup anchored to a view. It builds the popup on first use, and callers keep the
 * returned window and pass it back to reuse it.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.view.widget.AuthorPopupWindow;
import com.weltetia.common.BaseActivity;

public final class WidgetHelper {
    public static AuthorPopupWindow ensureWidget(View view, AuthorPopupWindow authorPopupWindow, int sourceType, String room, String authorId, String pageName, int type, int contentType, View.OnClickListener onClickListener) {
        if (authorPopupWindow == null) {
            // A new window is made only when the view's context is a BaseActivity, and otherwise
            // the null passed in comes back and nothing shows.
            if (view.getContext() instanceof BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) view.getContext();
                if (baseActivity != null) {
                    AuthorPopupWindow newPopupWindow = new AuthorPopupWindow(baseActivity);
                    // show loads the content and showAt places it at the view.
                    newPopupWindow.show(baseActivity, sourceType, room, authorId, pageName, type, contentType, onClickListener);
                    newPopupWindow.showAt(view);
                    return newPopupWindow;
                }
            }
            return authorPopupWindow;
        }
        // A reused window skips show, so new room, author, type and listener arguments are not
        // applied to it.
        authorPopupWindow.showAt(view);
        return authorPopupWindow;
    }
}
