/*
 * A Runnable whose run does nothing; the stored LiveSkinManager is never read.
 */
package com.jd.lib.mylive.help;

final class EmptyRunnable implements Runnable {
    final LiveSkinManager liveRoom;

    EmptyRunnable(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void run() {
    }
}
