/*
 * Handler that, for the heartbeat message code, sends a heartbeat and re-posts the same code after
 * heartbeatDelay, forming a repeating chain until something removes it; every message is also
 * passed to the base Handler.
 */
package com.jd.lib.mylive.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class HeartbeatHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == ChatClient.messageWhat) {
            this.client.sendHeartBeat();
            this.client.heartbeatHandler.sendEmptyMessageDelayed(ChatClient.messageWhat, ChatClient.heartbeatDelay);
        }

        super.handleMessage(msg);
    }

    HeartbeatHandler(ChatClient client, Looper looper) {
        super(looper);
        this.client = client;
    }

    final ChatClient client;
}
