/*
 * Receives a message string from an observable and posts it to the room handler to be shown as an
 * error tip; when handler is null, the message is dropped.
 */
package com.jd.lib.mylive.help;

import com.weltetia.common.listui.Observable;

final class MessageAction implements Observable.Action<String> {
    final LiveSkinManager room;

    MessageAction(LiveSkinManager room) {
        this.room = room;
    }

    public final void call(String message) {
        if (room.handler != null) {
            room.handler.post(new MessagePostRunnable(this, message));
        }

    }
}
