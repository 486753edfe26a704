package com.jd.lib.mylive.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.jd.lib.mylive.ChatRoom;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Locate → websocket → auth → join; heartbeat; reconnect. */
@RunWith(RobolectricTestRunner.class)
public class ChatConnectionTest {
    private ChatRoom room;

    @After
    public void tearDown() throws Exception {
        ChatRoom.close(room);
    }

    @Test
    public void theRoomAuthenticatesThenJoinsItsGroupAndKeepsAHeartbeat() throws Exception {
        room = ChatRoom.open("viewer1", "");
        List<JSONObject> auth = ChatRoom.sent("auth");
        List<JSONObject> join = ChatRoom.sent("join_live_broadcast");
        assertEquals(1, auth.size());
        assertEquals("viewer1", auth.get(0).getJSONObject("from").getString("pin"));
        assertEquals(1, join.size());
        assertEquals("1001", join.get(0).getJSONObject("body").getString("groupid"));
        // Right after joining no heartbeat has gone out yet, so the heartbeat has to come from a
        // timer rather than from the join.
        assertEquals(0, ChatRoom.sent("client_heartbeat").size());

        // Fifty seconds of virtual main-looper time are enough for that timer to fire at least
        // once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertTrue(room.await("client_heartbeat", 1));
    }

    @Test
    public void aDroppedSocketConnectsAgainWithOneHeartbeat() throws Exception {
        room = ChatRoom.open("viewer1", "");
        // Dropping the connection must make the room run the whole sequence again, which is why a
        // second auth and a second join are expected.
        ChatServerStandIn.dropConnections();
        assertTrue(room.await("join_live_broadcast", 2));
        assertEquals(2, ChatRoom.sent("auth").size());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        assertTrue(room.await("client_heartbeat", 2));
        // The short real sleep gives any extra heartbeat time to arrive. A count of exactly two
        // after 100 virtual seconds shows that the reconnect did not leave a second heartbeat
        // running.
        Thread.sleep(300);
        assertEquals(2, ChatRoom.sent("client_heartbeat").size());
    }

    /**
     * Counts connection attempts as the log lines under the Live_ChatSocketClient tag that start
     * with "Connecting to". ShadowLog keeps the lines for the whole test, so the count includes
     * the first connect.
     */
    private static int connects() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Live_ChatSocketClient")) {
            count += item.msg.startsWith("Connecting to") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void withTheServerGoneItTriesTenTimesThenStops() throws Exception {
        room = ChatRoom.open("viewer1", "");
        ChatServerStandIn.stop();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Eleven is the first connect plus ten retries.
                return connects() == 11;
            }
        }));
        // Ten more idle seconds with the count still at 11 show that the retries stopped, rather
        // than only slowed down.
        LiveTestSupport.idle(10000);
        assertEquals(11, connects());
    }
}
