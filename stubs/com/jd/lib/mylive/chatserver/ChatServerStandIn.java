// Stand-in for the chat server (not available here): answers the locate request with its own address, takes the websocket, answers auth, sends the lines of the file in live.chat.script once the client joins the room (and what a test pushes), prints and keeps what the client sends.
package com.jd.lib.mylive.chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.ws.WebSocket;
import okhttp3.ws.WebSocketListener;
import okio.Buffer;

public final class ChatServerStandIn {
    /** The client reads its locate URL from this property (chat/ChatHandler). */
    public static final String LOCATE_PROPERTY = "live.chat.locate";
    /** A file of JSON messages, one a line, sent to each client that joins the room. */
    public static final String SCRIPT_PROPERTY = "live.chat.script";

    private static ChatServerStandIn running;
    /** What the clients sent, in order, until stop. */
    static final List<String> received = new CopyOnWriteArrayList<String>();

    final MockWebServer server = new MockWebServer();
    final List<WebSocket> sockets = new CopyOnWriteArrayList<WebSocket>();

    private ChatServerStandIn() {
    }

    /**
     * Starts the server once (later calls keep it) and points live.chat.locate at it.
     */
    public static synchronized ChatServerStandIn start() throws IOException {
        if (running == null) {
            ChatServerStandIn standIn = new ChatServerStandIn();
            standIn.server.setDispatcher(new ChatDispatcher(standIn));
            standIn.server.start();
            running = standIn;
        }
        System.setProperty(LOCATE_PROPERTY, running.server.url("/locate").toString());
        return running;
    }

    public static synchronized void stop() throws IOException {
        if (running != null) {
            running.server.shutdown();
            running = null;
            received.clear();
            System.clearProperty(LOCATE_PROPERTY);
        }
    }

    /**
     * Closes every open chat socket with 1001 (going away), as a server that drops its clients;
     * the client connects again.
     */
    public static synchronized void dropConnections() throws IOException {
        if (running != null) {
            for (WebSocket socket : running.sockets) {
                socket.close(1001, "going away");
            }
            running.sockets.clear();
        }
    }

    /** Sends one message to every open chat socket now, as the anchor's side pushes it. */
    public static synchronized void push(String message) throws IOException {
        if (running != null) {
            for (WebSocket socket : running.sockets) {
                send(socket, message);
            }
        }
    }

    public static List<String> received() {
        return received;
    }

    /** The body the client's LocateRequestThread reads: tcp[0] ips[0], port, protocol. */
    final String locateBody() {
        JSONObject entry = new JSONObject();
        List<String> ips = new ArrayList<String>();
        ips.add(server.getHostName());
        entry.put("ips", ips);
        entry.put("port", String.valueOf(server.getPort()));
        entry.put("protocol", "ws");
        List<JSONObject> tcp = new ArrayList<JSONObject>();
        tcp.add(entry);
        JSONObject body = new JSONObject();
        body.put("tcp", tcp);
        return body.toJSONString();
    }

    static List<String> scriptLines() throws IOException {
        List<String> lines = new ArrayList<String>();
        String path = System.getProperty(SCRIPT_PROPERTY);
        if (path == null || path.isEmpty()) {
            return lines;
        }
        for (String line : Files.readAllLines(new File(path).toPath(), Charset.forName("UTF-8"))) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    static void send(WebSocket socket, String text) throws IOException {
        socket.sendMessage(RequestBody.create(WebSocket.TEXT, text));
    }

    static final class ChatDispatcher extends Dispatcher {
        final ChatServerStandIn owner;

        ChatDispatcher(ChatServerStandIn owner) {
            this.owner = owner;
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            System.out.println("[chat server] " + request.getRequestLine());
            if (request.getPath() != null && request.getPath().startsWith("/locate")) {
                return new MockResponse().setHeader("Content-Type", "application/json").setBody(owner.locateBody());
            }
            if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                return new MockResponse().withWebSocketUpgrade(new ChatSession(owner));
            }
            return new MockResponse().setResponseCode(404);
        }
    }

    /** One client connection. */
    static final class ChatSession implements WebSocketListener {
        final ChatServerStandIn owner;
        WebSocket socket;

        ChatSession(ChatServerStandIn owner) {
            this.owner = owner;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            socket = webSocket;
            owner.sockets.add(webSocket);
            System.out.println("[chat server] client connected");
        }

        @Override
        public void onMessage(ResponseBody message) throws IOException {
            String text;
            try {
                text = message.string();
            } finally {
                message.close();
            }
            System.out.println("[chat server] client sent: " + text);
            received.add(text);
            JSONObject json = JSON.parseObject(text);
            String type = json == null ? null : json.getString("type");
            if ("auth".equals(type)) {
                // The session id of the reply is the one the client sends back from now on.
                JSONObject reply = new JSONObject();
                reply.put("type", "auth_result");
                reply.put("aid", UUID.randomUUID().toString());
                send(socket, reply.toJSONString());
            } else if ("chat_group_message".equals(type)) {
                JSONObject body = json.getJSONObject("body");
                if (body != null && "join_live_broadcast".equals(body.getString("type"))) {
                    for (String line : scriptLines()) {
                        System.out.println("[chat server] sends: " + line);
                        send(socket, line);
                    }
                }
            }
        }

        @Override
        public void onFailure(IOException e, Response response) {
            owner.sockets.remove(socket);
            System.out.println("[chat server] connection failed: " + e);
        }

        @Override
        public void onPong(Buffer payload) {
        }

        @Override
        public void onClose(int code, String reason) {
            owner.sockets.remove(socket);
            System.out.println("[chat server] client closed: " + code + " " + reason);
        }
    }
}
