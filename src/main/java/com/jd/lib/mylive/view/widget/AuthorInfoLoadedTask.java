/*
 * Runs on the UI thread after the author-info request succeeds. It converts the raw JSON response
 * into an author entity and binds it into the popup's content view.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.framework.json.JDJSONObject;

final class AuthorInfoLoadedTask implements Runnable {
    final AuthorPopupWindow owner;
    final JDJSONObject response;

    AuthorInfoLoadedTask(AuthorPopupWindow owner, JDJSONObject data) {
        this.owner = owner;
        this.response = data;
    }

    @Override
    public final void run() {
        AuthorPopupWindow.showAuthorInfo(this.owner, AuthorPopupWindow.parseAuthorInfo(this.response));
    }
}
