package com.jd.lib.mylive;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.android.controller.ActivityController;

/** A live room (liveDetail status 1) joined to the chat server stand-in, for the chat tests. */
public class ChatRoom {
    public File answers;
    public ActivityController<VideoLiveRoomActivity> controller;

    /** Answers in a fresh folder, liveDetail among them; pin null = logged out. */
    protected ChatRoom(String pin, String detail) throws Exception {
        answers = LiveTestSupport.answers();
        answer("liveDetail", detail);
        if (pin != null) {
            System.setProperty("live.user.pin", pin);
        }
    }

    public void answer(String functionId, String json) throws Exception {
        LiveTestSupport.answer(answers, functionId, json);
    }

    /** From now on the chat server sends these messages (one JSON each) to a client joining the room. */
    public static void chatSends(String... messages) throws Exception {
        File script = File.createTempFile("chat", ".txt");
        Files.write(script.toPath(), Arrays.asList(messages), StandardCharsets.UTF_8);
        System.setProperty(ChatServerStandIn.SCRIPT_PROPERTY, script.getAbsolutePath());
    }

    /** Starts the chat server and opens the room with these extras; every stream plays. */
    protected void launch(String... extras) throws Exception {
        ChatServerStandIn.start();
        LiveTestSupport.playEveryStream(600000);
        controller = LiveTestSupport.openRoom(extras);
    }

    /** Opens the room ("extra" adds liveDetail data fields, script is what the chat sends) and waits until it has joined the chat; the script comes after. */
    public static ChatRoom open(String pin, String extra, String... script) throws Exception {
        ChatRoom room = new ChatRoom(pin, "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"title\":\"Room\","
                + "\"authorId\":\"anchor1\",\"userName\":\"Anchor\",\"screen\":\"0\",\"isVr\":\"0\",\"popFollowDelay\":\"600\","
                + "\"mPull\":\"http://example.invalid/live.flv\"" + extra + "}}");
        chatSends(script);
        room.launch("id", "1001", "liveOrigin", "1");
        room.await("join_live_broadcast", 1);
        LiveTestSupport.idle(2000);
        return room;
    }

    public Activity activity() {
        return controller.get();
    }

    public List<String> texts() {
        return LiveTestSupport.texts(activity().getWindow().getDecorView());
    }

    /** The messages of body type (or top-level type) the client sent. */
    public static List<JSONObject> sent(String type) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (String text : ChatServerStandIn.received()) {
            JSONObject json = JSON.parseObject(text);
            JSONObject body = json.getJSONObject("body");
            if (type.equals(json.getString("type")) || (body != null && type.equals(body.getString("type")))) {
                out.add(json);
            }
        }
        return out;
    }

    /** Runs the looper until the client has sent count messages of type. */
    public boolean await(final String type, final int count) throws Exception {
        return LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return sent(type).size() >= count;
            }
        });
    }

    /** Leaves the room (if it opened) and stops the server; for @After. */
    public static void close(ChatRoom room) throws Exception {
        LiveTestSupport.close(room == null ? null : room.controller);
        ChatServerStandIn.stop();
        System.clearProperty(ChatServerStandIn.SCRIPT_PROPERTY);
    }
}
