/*
 * Reloads the live detail through the room for any integer event; the number itself is ignored.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.listui.Observable;

final class RefreshAction implements Observable.Action<Integer> {
    final LiveSkinManager room;

    RefreshAction(LiveSkinManager room) {
        this.room = room;
    }

    public final void call(Integer number) {
        room.loadLiveDetail();
    }
}
