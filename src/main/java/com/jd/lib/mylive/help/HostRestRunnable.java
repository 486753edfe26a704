/*
 * Posted by LiveDetailAction when the room status is 10; shows an anchor-resting tip with a
 * back-to-previous-page button.
 */
package com.jd.lib.mylive.help;

final class HostRestRunnable implements Runnable {
    final LiveDetailAction detail;

    HostRestRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        detail.room.showErrorTipView("主播休息中，请稍候", "返回上一页");
    }
}
