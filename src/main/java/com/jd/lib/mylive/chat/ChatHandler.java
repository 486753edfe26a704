/*
 * Runs on the main looper and turns the client's message codes into listener calls or retry steps.
 * Events from socket threads reach the listener only through these messages, so callbacks run on
 * the main thread and are dropped once disconnect() has cleared the listener. A retry message
 * either starts a locate request, when host or port is still empty, or reconnects to the known
 * server. There are at most ten reconnect attempts before the retry state is reset.
 */
package com.jd.lib.mylive.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.jd.framework.json.JDJSONObject;

final class ChatHandler extends Handler {
    final ChatSocketClient client;

    ChatHandler(ChatSocketClient chatSocketClient, Looper looper) {
        super(looper);
        this.client = chatSocketClient;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case ChatSocketClient.MSG_OPEN:
                if (this.client.callback != null) {
                    this.client.callback.onConnected();
                    break;
                }
                break;
            case ChatSocketClient.MSG_MESSAGE:
                if (this.client.callback != null) {
                    this.client.callback.onMessage((JDJSONObject) message.obj);
                    break;
                }
                break;
            case ChatSocketClient.MSG_FAILURE:
                if (this.client.callback != null) {
                    // arg1 carries the close code, or 1000 for a transport failure; the string
                    // concatenation turns a null reason into the text "null".
                    this.client.callback.onError(message.arg1, message.obj + "");
                    break;
                }
                break;
            case ChatSocketClient.MSG_RETRY:
                // An empty host or port means no server is known yet, which is the state right
                // after start().
                if (this.client.port.isEmpty() || this.client.host.isEmpty()) {//去定位host
                    String locateUrl = System.getProperty("live.chat.locate", "https://chat.example/locate") + "?clientType=ANDROID_LIVE&pin=" + this.client.pin;
                    Log.d(ChatSocketClient.TAG, "retry get url address(" + this.client.retryCount + ")" + locateUrl);
                    new LocateRequestThread(this.client, locateUrl).start();
                } else {//拿到host，重试连接server
                    Log.d(ChatSocketClient.TAG, "retry(" + this.client.retryCount + ")host=" + this.client.host + " port=" + this.client.port);
                    // The count goes 0→1 on the first reconnect, so ten attempts are made; the
                    // eleventh retry message finds the count at 10 and stops the loop instead.
                    if (this.client.retryCount < 10) {
                        // Set before connecting: the socket's failure callback reads them on another thread.
                        this.client.retryCount++;
                        this.client.shouldRetry = true;
                        this.client.connect();
                    } else {
                        // Clearing pending retries, the count and the flag ends the loop; a later
                        // scheduleRetry() starts counting from zero again.
                        this.client.handler.removeMessages(ChatSocketClient.MSG_RETRY);
                        this.client.retryCount = 0;
                        this.client.shouldRetry = false;
                    }
                }
                break;
        }
        super.handleMessage(message);
    }
}
