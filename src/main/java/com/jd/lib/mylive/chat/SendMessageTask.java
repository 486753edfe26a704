/*
 * Sends one prepared text frame on the client's executor, in the order send() queued it. If no
 * socket is open at that moment the frame is dropped, and send errors are only printed, never
 * reported to the listener.
 */
package com.jd.lib.mylive.chat;

import okhttp3.RequestBody;

final class SendMessageTask implements Runnable {
    final ChatSocketClient client;
    final RequestBody body;

    SendMessageTask(ChatSocketClient chatSocketClient, RequestBody requestBody) {
        this.client = chatSocketClient;
        this.body = requestBody;
    }

    @Override
    public final void run() {
        try {
            if (this.client.webSocket != null) {
                this.client.webSocket.sendMessage(this.body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
