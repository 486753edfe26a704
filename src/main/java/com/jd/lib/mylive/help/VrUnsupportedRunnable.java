/*
 * Posted when a VR room opens on a pre-KitKat system; shows a version-too-low tip with a
 * back-to-previous-page button.
 */
package com.jd.lib.mylive.help;

final class VrUnsupportedRunnable implements Runnable {
    final LiveDetailAction detail;

    VrUnsupportedRunnable(LiveDetailAction detail) {
        this.detail = detail;
    }

    @Override
    public final void run() {
        detail.room.showErrorTipView("系统版本太低，不支持VR", "返回上一页");
    }
}
