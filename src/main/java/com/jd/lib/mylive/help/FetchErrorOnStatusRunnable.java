/*
 * Posted by LiveDetailAction when the room status is -2; shows the fetch-failed tip with a
 * back-to-previous-page button.
 */
package com.jd.lib.mylive.help;

final class FetchErrorOnStatusRunnable implements Runnable {
    final LiveDetailAction detail;

    FetchErrorOnStatusRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        detail.room.showErrorTipView("内容获取失败，请稍后再试", "返回上一页");
    }
}
