/*
 * Drives the like button through tap, which counts the hearts added to the thumb container and
 * then runs the main looper's due work once, and reads the displayed total through count. The
 * tests check three things. Five taps float five hearts and send both thumbs_up and
 * thumbs_up_straight with number 5. Four taps send no thumbs_up_straight. A pushed thumbs_up total
 * raises the displayed count, but a smaller total pushed later does not lower it.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mylive.ChatRoom;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Taps on the like button float hearts, count up, and send thumbs_up (and thumbs_up_straight from a combo of 5). */
@RunWith(RobolectricTestRunner.class)
public class LikeTest {
    private ChatRoom room;

    @After
    public void tearDown() throws Exception {
        ChatRoom.close(room);
    }

    /** Taps the like button; returns how many hearts floated up. */
    private int tap(int times) {
        // A one-cell array the listener can add to. A ViewGroup keeps a single hierarchy listener,
        // so setting it here replaces any earlier one and each call counts only its own hearts.
        final int[] hearts = new int[1];
        ((ViewGroup) room.activity().findViewById(R.id.leplayer_thumbContainer)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                hearts[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        View button = room.activity().findViewById(R.id.leplayer_btn_thumb);
        for (int i = 0; i < times; i++) {
            button.performClick();
        }
        // Runs only the main-looper tasks already due, so the hearts added by the clicks are
        // counted before tap returns.
        shadowOf(Looper.getMainLooper()).idle();
        return hearts[0];
    }

    private String count() {
        return ((TextView) room.activity().findViewById(R.id.leplayer_btn_thumb_num)).getText().toString();
    }

    @Test
    public void aComboOfFiveFloatsHeartsAndSendsAStraightLike() throws Exception {
        room = ChatRoom.open("viewer1", "");
        assertEquals(5, tap(5));
        assertEquals("5", count());
        assertTrue(room.await("thumbs_up_straight", 1));
        // The combo of 5 goes out both as thumbs_up_straight and as thumbs_up, each with number 5.
        assertEquals(5, ChatRoom.sent("thumbs_up_straight").get(0).getJSONObject("body").getIntValue("number"));
        assertEquals(5, ChatRoom.sent("thumbs_up").get(0).getJSONObject("body").getIntValue("number"));
    }

    @Test
    public void fourTapsAreNoCombo() throws Exception {
        room = ChatRoom.open("viewer1", "");
        tap(4);
        assertTrue(room.await("thumbs_up", 1));
        // Waits a further 1.5 s so a thumbs_up_straight sent after a delay would have shown up
        // before the count is checked.
        LiveTestSupport.idle(1500);
        assertEquals(0, ChatRoom.sent("thumbs_up_straight").size());
    }

    @Test
    public void otherViewersLikesRaiseTheCountButNeverLowerIt() throws Exception {
        room = ChatRoom.open("viewer1", "");
        ChatServerStandIn.push("{\"type\":\"chat_group_message\",\"body\":{\"type\":\"thumbs_up\",\"thumbs_up_num\":\"12000\"}}");
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 12000 is shown in 万 units with two decimals: 12000 / 10000 = 1.20, giving
                // "1.20万".
                return "1.20万".equals(count());
            }
        }));
        ChatServerStandIn.push("{\"type\":\"chat_group_message\",\"body\":{\"type\":\"thumbs_up\",\"thumbs_up_num\":\"90\"}}");
        // 90 is below the 12000 already shown, so after half a second the label must still read
        // "1.20万".
        LiveTestSupport.idle(500);
        assertEquals("1.20万", count());
    }
}
