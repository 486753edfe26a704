/*
 * Receives OkHttp WebSocket events on its threads and forwards them to the client's main-thread
 * handler as open, message or failure messages. It keeps the client's webSocket, connecting and
 * retry fields in step: an open clears pending retries and the count, while a failure or an
 * abnormal close schedules one delayed retry. Each text frame is parsed as a JSON object before it
 * is forwarded.
 */
package com.jd.lib.mylive.chat;

import android.os.Message;
import android.util.Log;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;

import okio.Buffer;

final class ChatSocketListener implements WebSocketListener {
    final ChatSocketClient client;

    ChatSocketListener(ChatSocketClient chatSocketClient) {
        this.client = chatSocketClient;
    }

    public final void onOpen(WebSocket webSocket, Response response) {
        Log.d(ChatSocketClient.TAG, "onOpen websocket connected");
        // Stored so that send and close tasks can use it; pending retries are removed so an
        // earlier delayed retry does not reconnect.
        this.client.webSocket = webSocket;
        this.client.handler.removeMessages(ChatSocketClient.MSG_RETRY);
        Message message = new Message();
        message.what = ChatSocketClient.MSG_OPEN;
        this.client.handler.sendMessage(message);
        this.client.retryCount = 0;
        this.client.connecting = false;
    }

    public final void onFailure(IOException iOException, Response response) {
        Log.d(ChatSocketClient.TAG, "onFailure");

        // Only the first failure after each attempt posts a retry, three seconds later; the
        // handler re-arms the flag before it reconnects.
        if (this.client.shouldRetry) {
            this.client.shouldRetry = false;
            this.client.handler.removeMessages(ChatSocketClient.MSG_RETRY);
            this.client.handler.sendEmptyMessageDelayed(ChatSocketClient.MSG_RETRY, 3000);
        }

        this.client.connecting = false;
        Message message = new Message();
        message.what = ChatSocketClient.MSG_FAILURE;
        message.arg1 = 1000;
        message.obj = "websocket onFailure";
        this.client.handler.sendMessage(message);
        // With no socket, queued sends do nothing and the locate thread may connect again.
        this.client.webSocket = null;
    }

    public final void onMessage(ResponseBody responseBody) throws IOException {
        String text;
        try {
            // The content type is compared by reference with WebSocket.TEXT.
            if (responseBody.contentType() == WebSocket.TEXT) {
                text = responseBody.string();
            } else {
                // Binary frames become hex text, which is then passed to the same JSON parsing.
                text = responseBody.source().readByteString().hex();
            }
            // Empty frames and the literal "null" in any case are skipped.
            if (text != null && !"".equals(text) && !"null".equalsIgnoreCase(text)) {
                // A frame that is not a JSON object ends in the catch below, at least through the
                // cast's ClassCastException, and is only logged.
                JDJSONObject json = (JDJSONObject) JDJSON.parse(text);
                Message message = new Message();
                message.what = ChatSocketClient.MSG_MESSAGE;
                message.obj = json;
                this.client.handler.sendMessage(message);
                this.client.connecting = false;
            }
        } catch (RuntimeException e) {
            Log.d(ChatSocketClient.TAG, "onMessage: not a JSON object", e);
        } finally {
            // The body is closed on every path.
            responseBody.close();
        }
    }

    public final void onPong(Buffer buffer) {
        Log.d(ChatSocketClient.TAG, "onPong");
    }

    public final void onClose(int code, String reason) {
        Log.d(ChatSocketClient.TAG, "onClose");
        // Codes 1001 to 1015 schedule a delayed retry, e.g. 1006 retries after three seconds;
        // 1000, which CloseSocketTask sends, and any other code cancel pending retries.
        if (code > 1000 && code < 1016) {
            if (this.client.shouldRetry) {
                this.client.shouldRetry = false;
                this.client.handler.removeMessages(ChatSocketClient.MSG_RETRY);
                this.client.handler.sendEmptyMessageDelayed(ChatSocketClient.MSG_RETRY, 3000);
            }
        } else {
            this.client.handler.removeMessages(ChatSocketClient.MSG_RETRY);
        }

        this.client.connecting = false;
        Message message = new Message();
        message.what = ChatSocketClient.MSG_FAILURE;
        message.arg1 = code;
        message.obj = reason;
        this.client.handler.sendMessage(message);
        this.client.webSocket = null;
    }
}
