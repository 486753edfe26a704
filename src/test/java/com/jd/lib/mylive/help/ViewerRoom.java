package com.jd.lib.mylive.help;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jd.lib.mylive.ChatRoom;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;

/** Room 1001 of anchor "anchor1" opened by viewer "viewer1" with the chat stand-in running. */
public final class ViewerRoom extends ChatRoom {
    /** Logged in as viewer1 (nickname "Bob"), answers for the room: liveDetail with these extra data fields. */
    public ViewerRoom(String extraDetail) throws Exception {
        super("viewer1", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"title\":\"Spring sale\",\"authorId\":\"anchor1\","
                + "\"userName\":\"Anchor One\",\"isVr\":\"0\",\"screen\":\"1\",\"mPull\":\"http://example.invalid/live.flv\"," + extraDetail + "}}");
        answer("personalInfo", "{\"code\":\"0\",\"userInfoSns\":{\"petName\":\"Bob\"}}");
    }

    /** Opens the room and waits until its anchor header shows (the title's in a replay). */
    public Activity open() throws Exception {
        return open(R.id.leplayer_anchor_layout);
    }

    public Activity open(int headId) throws Exception {
        launch("id", "1001");
        assertTrue("the room shows", LiveTestSupport.shows(activity(), headId));
        return activity();
    }

    /** The viewer leaves the app and comes back: the room leaves its chat and joins it again. */
    public void leaveAndReturn() {
        controller.pause().stop();
        LiveTestSupport.idle(500);
        controller.restart().start().resume();
    }

    /** The chat messages the chat server got, one a line. */
    public static String chatGot() {
        return String.join("\n", ChatServerStandIn.received());
    }

    public void close() throws Exception {
        close(this);
    }
}
