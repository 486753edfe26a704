/*
 * Runs on the UI thread after the author-info request fails. It shows a short failure toast and,
 * if the popup is still open, closes it and calls the popup's dismiss listener with a null view.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.jdsdk.widget.ToastUtils;

final class AuthorInfoFailedTask implements Runnable {
    final AuthorPopupWindow owner;

    AuthorInfoFailedTask(AuthorPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ToastUtils.shortToast("获取信息失败");
        if (this.owner.isShowing()) {
            this.owner.dismiss();
            if (this.owner.dismissListener != null) {
                this.owner.dismissListener.onClick(null);
            }
        }
    }
}
