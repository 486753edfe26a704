/*
 * Posted by LiveDetailAction when the room status is 0; shows a live-not-started tip with a
 * back-to-previous-page button.
 */
package com.jd.lib.mylive.help;

final class NotStartedRunnable implements Runnable {
    final LiveDetailAction detail;

    NotStartedRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        detail.room.showErrorTipView("直播未开始", "返回上一页");
    }
}
