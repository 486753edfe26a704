/*
 * Pushes two viewer-action messages into the room's chat and watches the danmu notices that the
 * skin adds and removes as its children. A hierarchy listener on the skin's view group records
 * each notice's text and the uptime when it was added, and counts removals. The test waits until
 * both notices have been removed, then checks their texts, their order, and a gap of at least 2000
 * ms between the two additions.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mylive.ChatRoom;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Viewers' actions from the chat slide across the skin as danmu notices, one every 2 s. */
@RunWith(RobolectricTestRunner.class)
public class DanmuTest {
    private ChatRoom room;

    @After
    public void tearDown() throws Exception {
        ChatRoom.close(room);
    }

    @Test
    public void viewersActionsSlideAcrossOneAfterAnother() throws Exception {
        room = ChatRoom.open("viewer1", "");
        // Robolectric runs an animation to its end in one go, so the notices are watched as they come and go.
        final List<String> shown = new ArrayList<String>();
        final List<Long> times = new ArrayList<Long>();
        // A one-cell array so the anonymous listener can increment the removal count.
        final int[] gone = new int[1];
        // The skin is taken as the parent of the recycler view, which is where notices are added
        // as children.
        ViewGroup skin = (ViewGroup) room.activity().findViewById(R.id.leplayer_recycler_view).getParent();
        skin.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                shown.add(((TextView) child.findViewById(R.id.danmu_txt)).getText().toString());
                times.add(SystemClock.uptimeMillis());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                gone[0]++;
            }
        });
        // The body type picks the notice wording: pay_attention_to_anchor becomes a follow notice
        // and viewer_share_live a share notice that carries the shareBone count, here 3.
        ChatServerStandIn.push("{\"type\":\"chat_group_message\",\"body\":{\"type\":\"pay_attention_to_anchor\",\"nickName\":\"Cat\"}}");
        ChatServerStandIn.push("{\"type\":\"chat_group_message\",\"body\":{\"type\":\"viewer_share_live\",\"nickName\":\"Dan\",\"shareBone\":\"3\"}}");
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return gone[0] == 2;
            }
        }));
        assertEquals("[Cat关注了主播, Dan分享直播间获得3根骨头]", shown.toString());
        // Robolectric controls SystemClock, so this gap measures the notice spacing in the
        // looper's time rather than wall time.
        assertTrue(times.get(1) - times.get(0) >= 2000);
        assertEquals(2, gone[0]);
    }
}
