/*
 * Checks how gift messages from other viewers appear in the room. The gift helper pushes one
 * viewer_reward_anchor chat message per call, with a fixed giftId, a one-second giftDuration and
 * the given giftType, sender and gift name. The tests then poll the room's texts or the fullscreen
 * reward layout: a type 1 gift shows sender and gift name and leaves after its duration, and type
 * 3 gifts take the reward layout one at a time.
 */
package com.jd.lib.mylive.view.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mylive.ChatRoom;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Other viewers' gifts: type 1 slides in a card for its duration, type 3 shows its animation, one at a time. */
@RunWith(RobolectricTestRunner.class)
public class GiftShowTest {
    private ChatRoom room;

    @After
    public void tearDown() throws Exception {
        ChatRoom.close(room);
    }

    /**
     * name and nick go into the JSON unescaped, so they must not hold quotes or backslashes.
     */
    private static void gift(String type, String nick, String name) throws Exception {
        ChatServerStandIn.push("{\"type\":\"chat_group_message\",\"body\":{\"type\":\"viewer_reward_anchor\",\"giftId\":\"7\",\"giftType\":\"" + type
                + "\",\"giftName\":\"" + name + "\",\"nickName\":\"" + nick + "\",\"giftGif\":\"http://g.invalid/s.gif\",\"giftFullGif\":\"http://g.invalid/f.gif\",\"giftDuration\":1}}");
    }

    @Test
    public void aType1GiftShowsWhoSentWhatForItsDuration() throws Exception {
        room = ChatRoom.open("viewer1", "");
        gift("1", "Amy", "Rocket");
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return room.texts().contains("Amy");
            }
        }));
        assertTrue(room.texts().contains("送Rocket"));
        // 1.5 s is past the one-second giftDuration, so the card must have left by now.
        LiveTestSupport.idle(1500);
        assertFalse(room.texts().contains("Amy"));
    }

    @Test
    public void type3GiftsPlayOneAfterAnother() throws Exception {
        room = ChatRoom.open("viewer1", "");
        final ViewGroup stage = (ViewGroup) room.activity().findViewById(R.id.leplayer_fullscreen_reward_layout);
        gift("3", "Amy", "Rocket");
        gift("3", "Ben", "Castle");
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stage.getChildCount() > 0;
            }
        }));
        // Kept to tell the second gift's view apart from the first.
        final View first = stage.getChildAt(0);
        // Half a second in, the first gift still plays and the second waits, so the stage holds
        // one child.
        LiveTestSupport.idle(500);
        assertEquals(1, stage.getChildCount());
        // The second gift comes in a chat message of its own: it takes the stage once it is there and the first has finished.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return stage.getChildCount() > 0 && stage.getChildAt(0) != first;
            }
        }));
        assertEquals(1, stage.getChildCount());
        // The second gift also lasts one second; after that the stage must be empty.
        LiveTestSupport.idle(1000);
        assertEquals(0, stage.getChildCount());
    }
}
