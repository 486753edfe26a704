package com.jd.lib.mylive.help;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Room 1001 of anchor "anchor1" opened by viewer "viewer1" with the chat stand-in running; what the
 * chat server got is read from its printout.
 */
public final class ViewerRoom {
    static final PrintStream CONSOLE = System.out;
    static final ByteArrayOutputStream PRINTED = new ByteArrayOutputStream();

    public final File answers;
    ActivityController<VideoLiveRoomActivity> controller;

    /** Logged in as viewer1 (nickname "Bob"), answers for the room: liveDetail with these extra data fields. */
    public ViewerRoom(String extraDetail) throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        answers = LiveTestSupport.answers();
        answer("personalInfo", "{\"code\":\"0\",\"userInfoSns\":{\"petName\":\"Bob\"}}");
        answer("liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"title\":\"Spring sale\",\"authorId\":\"anchor1\","
                + "\"userName\":\"Anchor One\",\"isVr\":\"0\",\"screen\":\"1\",\"mPull\":\"http://example.invalid/live.flv\"," + extraDetail + "}}");
    }

    public void answer(String functionId, String json) throws Exception {
        LiveTestSupport.answer(answers, functionId, json);
    }

    /** Opens the room and waits until its anchor header shows (the title's in a replay). */
    public Activity open() throws Exception {
        return open(R.id.leplayer_anchor_layout);
    }

    public Activity open(final int headId) throws Exception {
        synchronized (PRINTED) {
            PRINTED.reset();
        }
        System.setOut(new PrintStream(new Tee(), true));
        ChatServerStandIn.start();
        LiveTestSupport.playEveryStream(600000);
        controller = LiveTestSupport.openRoom("id", "1001");
        final Activity activity = controller.get();
        assertTrue("the room shows", LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View head = activity.findViewById(headId);
                return head != null && head.isShown();
            }
        }));
        return activity;
    }

    /** From now on the chat server sends these messages (one JSON each) to a client joining the room. */
    public static void chatSends(String... messages) throws Exception {
        File script = File.createTempFile("chat", ".txt");
        StringBuilder lines = new StringBuilder();
        for (String message : messages) {
            lines.append(message).append('\n');
        }
        Files.write(script.toPath(), lines.toString().getBytes("UTF-8"));
        System.setProperty("live.chat.script", script.getAbsolutePath());
    }

    /** The viewer leaves the app and comes back: the room leaves its chat and joins it again. */
    public void leaveAndReturn() {
        controller.pause().stop();
        LiveTestSupport.idle(500);
        controller.restart().start().resume();
    }

    /** The chat messages the chat server got, one a line, as it printed them. */
    public static String chatGot() {
        StringBuilder got = new StringBuilder();
        synchronized (PRINTED) {
            for (String line : PRINTED.toString().split("\n")) {
                if (line.startsWith("[chat server] client sent: ")) {
                    got.append(line).append('\n');
                }
            }
        }
        return got.toString();
    }

    /** The params of each request for functionId the server got, oldest first. */
    public static List<String> requests(String functionId) {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpGroup")) {
            if (item.type == Log.INFO && item.msg.startsWith("request " + functionId + " ")) {
                out.add(item.msg.substring(item.msg.indexOf("params=") + 7));
            }
        }
        return out;
    }

    public void close() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ChatServerStandIn.stop();
        System.setOut(CONSOLE);
        System.clearProperty("live.user.pin");
        System.clearProperty("live.api.dir");
        System.clearProperty("live.chat.script");
    }

    static final class Tee extends OutputStream {
        @Override
        public void write(int b) {
            CONSOLE.write(b);
            synchronized (PRINTED) {
                PRINTED.write(b);
            }
        }

        @Override
        public void write(byte[] b, int off, int len) {
            CONSOLE.write(b, off, len);
            synchronized (PRINTED) {
                PRINTED.write(b, off, len);
            }
        }
    }
}
