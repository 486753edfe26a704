/*
 * Closes the current socket with the normal code 1000 on the client's executor, after any sends
 * queued before it, and then clears the reference so that later send tasks do nothing.
 */
package com.jd.lib.mylive.chat;

final class CloseSocketTask implements Runnable {
    final ChatSocketClient client;

    CloseSocketTask(ChatSocketClient chatSocketClient) {
        this.client = chatSocketClient;
    }

    @Override
    public final void run() {
        try {
            if (this.client.webSocket != null) {
                this.client.webSocket.close(1000, "WebSockUnRegister");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.client.webSocket = null;
    }
}
