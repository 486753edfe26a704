/*
 * Posted by LiveDetailAction when the room status is 2; shows a live-ended tip with a
 * back-to-previous-page button.
 */
package com.jd.lib.mylive.help;

final class LiveEndedRunnable implements Runnable {
    final LiveDetailAction detail;

    LiveEndedRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        detail.room.showErrorTipView("直播结束啦", "返回上一页");
    }
}
