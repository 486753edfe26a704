/*
 * Runnable whose run is empty; it keeps a LiveSkinManager reference it never reads.
 */
package com.jd.lib.mylive.help;

final class IdleRunnable implements Runnable {
    final LiveSkinManager liveRoom;

    IdleRunnable(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void run() {
    }
}
