/*
 * Checks viewer tags granted when counts pass the room's userTagConfig thresholds. setUp builds a
 * ViewerRoom from a live detail with thresholds rqw 2, dzk 100 and dsw 2; each test opens it and
 * drives counts through chat messages or LiveEvents. It reads comment rows from the activity's
 * views and outgoing chat from ViewerRoom.chatGot. A granted tag shows as the viewer's own comment
 * row and goes to the chat with extraTag "1".
 */
package com.jd.lib.mylive.view.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.help.ViewerRoom;
import com.jd.lib.mylive.model.event.LiveEvent;

import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Viewer tags earned past the room's userTagConfig thresholds, shown in the comments and sent to the chat. */
@RunWith(RobolectricTestRunner.class)
public class UserTagUtilsTest {
    ViewerRoom room;
    Activity activity;

    @Before
    public void setUp() throws Exception {
        room = new ViewerRoom("\"status\":1,\"popFollowDelay\":\"0\",\"isFocus\":1,\"userTagConfig\":{\"rqw\":2,\"dzk\":100,\"dsw\":2}");
    }

    @After
    public void tearDown() throws Exception {
        room.close();
    }

    /**
     * viewer_draw_number chat message carrying how many friends a share has brought.
     */
    static String drawNumber(int number) {
        return "{\"type\":\"chat_group_message\",\"body\":{\"type\":\"viewer_draw_number\",\"number\":\"" + number + "\"}}";
    }

    /** Waits for the comment row "Bob：text"; true when it showed. */
    boolean commentShows(final String text) throws Exception {
        return LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Comment rows read nick, full-width colon, text, so the row sought is "Bob：" plus
                // the text.
                return LiveTestSupport.texts(activity.getWindow().getDecorView()).contains("Bob：" + text);
            }
        });
    }

    @Test
    public void friendsBroughtByASharePastTheThresholdEarnThePopularityTagOnce() throws Exception {
        // Queued before open; 1 is below the threshold of 2, 3 passes it, and 5 must not grant the
        // tag again.
        ViewerRoom.chatSends(drawNumber(1), drawNumber(3), drawNumber(5));
        activity = room.open();
        assertTrue(commentShows("我分享带来了3位好友，获得“人气王”称号"));
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ViewerRoom.chatGot().contains("\"extraTag\":\"1\"");
            }
        }));
        // Gives a repeated grant time to reach the chat before counting.
        LiveTestSupport.idle(1000);
        String chat = ViewerRoom.chatGot();
        assertTrue(chat.contains("\"extraTag\":\"1\""));
        // split yields one more piece than there are matches, so length − 1 counts 人气王 in the
        // chat; it must be exactly 1.
        assertEquals(1, chat.split("人气王").length - 1);
        assertFalse(chat.contains("我分享带来了1位好友") || chat.contains("我分享带来了5位好友"));
    }

    @Test
    public void onlyBuyTapsMadeWhileLoggedInCountTowardTheShopperTag() throws Exception {
        activity = room.open();
        // The first buy tap comes while logged out and must not count.
        System.clearProperty("live.user.pin");
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_BUY_PRODUCT", "1", "sku1"));
        System.setProperty("live.user.pin", "viewer1");
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_BUY_PRODUCT", "1", "sku1"));
        // Only one tap has counted so far, so no shopper tag may have been sent yet.
        LiveTestSupport.idle(2000);
        assertFalse(ViewerRoom.chatGot().contains("剁手王"));
        // The add-to-cart event counts as the second tap, so the tag's comment shows with a count
        // of 2.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART", "1", "sku1"));
        assertTrue(commentShows("我参与了2次抢购，获得“剁手王”称号"));
    }
}
