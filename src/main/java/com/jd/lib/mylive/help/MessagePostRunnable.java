/*
 * Shows the message carried from MessageAction as the room's error tip, with back-to-previous-page
 * as the button text.
 */
package com.jd.lib.mylive.help;

final class MessagePostRunnable implements Runnable {
    final MessageAction action;
    final String message;

    MessagePostRunnable(MessageAction action, String message) {
        this.action = action;
        this.message = message;
    }

    @Override
    public final void run() {
        action.room.showErrorTipView(message, "返回上一页");
    }
}
