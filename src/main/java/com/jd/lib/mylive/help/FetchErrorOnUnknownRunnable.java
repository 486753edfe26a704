/*
 * Posted by LiveDetailAction when the room status is -1; shows the same fetch-failed tip as the -2
 * case.
 */
package com.jd.lib.mylive.help;

final class FetchErrorOnUnknownRunnable implements Runnable {
    final LiveDetailAction detail;

    FetchErrorOnUnknownRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        detail.room.showErrorTipView("内容获取失败，请稍后再试", "返回上一页");
    }
}
