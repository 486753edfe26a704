/*
 * Holds the state of one chat WebSocket connection and is the public entry point. start() records
 * the credentials and posts the first retry message; the handler then locates or connects, and the
 * socket listener reports back through the same handler. Fields are package-private because the
 * handler, listener, locate thread and tasks read and write them directly from the main thread,
 * OkHttp threads and the worker thread. Sends and the close go through a single-thread executor,
 * so they run one at a time, in call order, off the caller's thread.
 */
package com.jd.lib.mylive.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketCall;

public class ChatSocketClient {
    static final String TAG = "Live_" + ChatSocketClient.class.getSimpleName();

    /**
     * Shared by every instance; each WebSocket call made by connect() uses these timeouts.
     */
    public static final OkHttpClient HTTP_CLIENT = new OkHttpClient.Builder().readTimeout(3000, TimeUnit.SECONDS).writeTimeout(3000, TimeUnit.SECONDS).connectTimeout(3000, TimeUnit.MILLISECONDS).build();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    WebSocket webSocket;
    /**
     * Empty strings mean "not located yet", which is what the handler tests for.
     */
    String port = "", host = "", protocol = "";
    ChatListener callback = null;

    String responseBody = "";
    private String wsKey, clientVersion;
    static final int MSG_RETRY = 254, MSG_OPEN = 1, MSG_MESSAGE = 2, MSG_FAILURE = 3;
    Handler handler;
    String pin;
    private String appId;

    /**
     * Lets only the first failure or close after a connect attempt schedule a delayed retry; the
     * handler sets it again before each reconnect.
     */
    boolean shouldRetry = true;
    int retryCount = 0;

    String defaultHost = "ws.chat.example", defaultPort = "80";
    /**
     * Makes connect() skip while a call is pending; it is cleared when the listener reports an
     * open, a failure, a close or a message.
     */
    boolean connecting = false;

    public ChatSocketClient() {

    }

    /**
     * disconnect() and scheduleRetry() use the handler created here, so start() must be called
     * first; userPin must not be null.
     */
    public final void start(String key, String userPin, String pAppId, String cVersion, ChatListener chatListener) {
        wsKey = key;
        if (!userPin.isEmpty())
            pin = userPin;
        else
            pin = UUID.randomUUID().toString();
        clientVersion = cVersion;
        handler = new ChatHandler(this, Looper.getMainLooper());
        // When start() runs on the main thread, this message is handled only after start()
        // returns, so callback and appId are already set by then.
        handler.sendEmptyMessage(MSG_RETRY);
        callback = chatListener;
        appId = pAppId;
    }

    public final void disconnect() {
        // Clearing the listener first stops handler messages that are already queued from reaching
        // it.
        callback = null;
        executor.execute(new CloseSocketTask(this));
        handler.removeMessages(MSG_RETRY);
        retryCount = 0;
        connecting = false;
    }

    public final void send(String text) throws Exception {
        // Null or empty text is ignored; other text is queued, and SendMessageTask drops it if no
        // socket is open.
        if (!TextUtils.isEmpty(text)) {
            RequestBody body = RequestBody.create(WebSocket.TEXT, text);
            executor.execute(new SendMessageTask(this, body));
        }
    }

    final void connect() {
        URI uri;
        StringBuffer stringBuffer = new StringBuffer();
        if (protocol != null && protocol.toLowerCase().indexOf("ssl") != -1)
            stringBuffer.append("wss://" + host + ":" + port + "?client=android&clientVersion=" + clientVersion + "&wskey=" + wsKey + "&loginappid=" + appId);
        else
            stringBuffer.append("ws://" + host + ":" + port + "?client=android&clientVersion=" + clientVersion + "&wskey=" + wsKey + "&loginappid=" + appId);

        if (!TextUtils.isEmpty(pin))
            stringBuffer.append("&pin=" + pin);

        Log.d(TAG, "Connecting to " + host + ":" + port);
        try {
            uri = new URI(stringBuffer.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            uri = null;
        }
        // A URI syntax error only logs and skips this attempt; nothing here schedules another
        // retry.
        if (uri != null && !connecting) {
            connecting = true;
            Request request = new Request.Builder().url(uri.toString()).build();
            WebSocketCall.create(HTTP_CLIENT, request).enqueue(new ChatSocketListener(this));
        }
    }

    public final void scheduleRetry() {
        // Replaces any pending retry, delayed or not, with one that is handled right away.
        handler.removeMessages(MSG_RETRY);
        handler.sendEmptyMessage(MSG_RETRY);
    }
}
