/*
 * Internal listener given to the socket connection. It forwards connection, message and error
 * events to the client's outer listener when one is set, and on auth_result it also records the
 * session and starts the heartbeat.
 */
package com.jd.lib.mylive.chat;

import com.jd.framework.json.JDJSONObject;

final class ChatClientCallback implements ChatListener {

    @Override
    public final void onConnected() {
        if (this.client.listener != null) {
            this.client.listener.onConnected();
        }

    }

    @Override
    public final void onMessage(JDJSONObject message) {
        String type = message.optString("type");
        if ("auth_result".equals(type)) {
            this.client.sessionId = message.optString("aid");
            // Removing first keeps repeated auth results from starting parallel heartbeat chains;
            // the first heartbeat follows after heartbeatDelay.
            this.client.heartbeatHandler.removeMessages(ChatClient.messageWhat);
            this.client.heartbeatHandler.sendEmptyMessageDelayed(ChatClient.messageWhat, ChatClient.heartbeatDelay);
        }

        if (this.client.listener != null) {
            this.client.listener.onMessage(message);
        }

    }

    @Override
    public final void onError(int code, String message) {
        if (this.client.listener != null) {
            this.client.listener.onError(code, message);
        }

    }

    ChatClientCallback(ChatClient client) {
        super();
        this.client = client;
    }

    final ChatClient client;
}
