/*
 * Clears the product popup before showing the fetch-failed tip with a back-to-previous-page
 * button, so the tip is not covered by the popup.
 */
package com.jd.lib.mylive.help;

final class FetchErrorRunnable implements Runnable {
    final LiveSkinManager room;

    FetchErrorRunnable(LiveSkinManager room) {
        this.room = room;
    }

    @Override
    public final void run() {
        // The dismiss happens only while the popup is showing and the activity exists and is not
        // finishing.
        if (room.productPopup != null && room.productPopup.isShowing() && room.activity != null &&
                !room.activity.isFinishing()) {
            room.productPopup.dismiss();
        }
        room.showErrorTipView("内容获取失败，请稍后再试", "返回上一页");
    }
}
