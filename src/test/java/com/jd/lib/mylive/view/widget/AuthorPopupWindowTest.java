/*
 * Checks the anchor popup opened by tapping the anchor header of a live room. Each test opens a
 * ViewerRoom, answering discoveryLiveAuthorList with authorList where it needs a card, and reads
 * the popup as Robolectric's latest PopupWindow. openCard and waitFor poll until a text appears in
 * a view tree or, for waitFor, as the latest toast. The tests cover follow and unfollow with the
 * follower count and header button, setting and cancelling a reminder, opening another live,
 * reporting, a failed load and the taps that must send no request.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.ViewerRoom;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The anchor popup ("本场嘉宾") opened from the skin's anchor header. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPopupWindowTest {
    /**
     * Live room detail with the viewer not following the anchor, so the header's follow button
     * starts visible.
     */
    static final String LIVE = "\"status\":1,\"popFollowDelay\":\"0\",\"isFocus\":0";
    /**
     * Created by each test and closed by tearDown.
     */
    ViewerRoom room;
    Activity activity;

    @After
    public void tearDown() throws Exception {
        room.close();
    }

    /** The author list answer: a preview starting in startsInMs, and a live going on now. */
    static String authorList(long startsInMs) {
        // publishTime is absolute, now plus startsInMs: 86400000 ms puts the preview a day out,
        // 120000 ms two minutes out. The second list item is live (status 1) and carries the jump
        // URL its row must open.
        return "{\"code\":\"0\",\"userName\":\"Anchor One\",\"followerNum\":\"12\",\"isFocus\":0,\"synopsis\":\"About me\","
                + "\"report\":{\"jump\":{\"des\":\"m\",\"params\":{\"url\":\"http://report.example/anchor1\"}}},\"list\":["
                + "{\"id\":\"2001\",\"title\":\"Tomorrow\",\"status\":0,\"publishTime\":" + (System.currentTimeMillis() + startsInMs) + "},"
                + "{\"id\":\"2002\",\"title\":\"Now on\",\"status\":1,\"jump\":{\"des\":\"m\",\"params\":{\"url\":\"http://live.example/2002\"}}}]}";
    }

    /** Taps the anchor header and returns the card once it shows text. */
    View openCard(final String text) throws Exception {
        activity.findViewById(R.id.leplayer_anchor_layout).performClick();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // popup() is null until a popup has shown, so it is checked before its content is
                // read.
                return popup() != null && LiveTestSupport.texts(popup().getContentView()).contains(text);
            }
        }));
        return popup().getContentView();
    }

    static PopupWindow popup() {
        // The latest popup window the application has shown, or null if none.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void waitFor(final View view, final String text) throws Exception {
        assertTrue(text, LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Accepts the text in the view tree or as the latest toast, so one helper serves
                // both kinds of reply.
                return LiveTestSupport.texts(view).contains(text) || text.equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    @Test
    public void theCardFollowsSetsRemindersAndOpensAnotherLive() throws Exception {
        room = new ViewerRoom(LIVE);
        room.answer("discoveryLiveAuthorList", authorList(86400000L));
        room.answer("discoveryFollow", "{\"code\":\"0\",\"msg\":\"success\"}");
        room.answer("setReminder", "{\"code\":\"0\"}");
        room.answer("cancelReminder", "{\"code\":\"0\"}");
        activity = room.open();
        View headerFollow = activity.findViewById(R.id.leplayer_anchor_layout).findViewById(R.id.leplayer_title_anchor_follow);
        View card = openCard("12粉丝");
        // The card makes a single request naming the room id, the anchor id and position 0.
        assertEquals("[{\"id\":\"1001\",\"authorId\":\"anchor1\",\"position\":0}]", LiveTestSupport.requests("discoveryLiveAuthorList").toString());
        assertTrue(LiveTestSupport.texts(card).containsAll(java.util.Arrays.asList("Anchor One", "About me", "Tomorrow", "Now on", "正在直播")));

        View follow = card.findViewById(R.id.live_author_follow_btn);
        // The follow answer is code 0, so the count goes from 12 to 13 and the button turns
        // selected.
        follow.performClick();
        waitFor(card, "13粉丝");
        assertTrue(follow.isSelected());
        // The header hears of the follow from the event that the answer's thread posts after the card's update.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return headerFollow.getVisibility() == View.GONE;
            }
        }));
        // The second tap unfollows: the count returns to 12, the header button shows again, and
        // the second discoveryFollow request carries action 2.
        follow.performClick();
        waitFor(card, "12粉丝");
        assertEquals(View.VISIBLE, headerFollow.getVisibility());
        assertEquals("{\"bid\":4,\"action\":2,\"authorIDList\":[\"anchor1\"]}", LiveTestSupport.requests("discoveryFollow").get(1));

        // The preview is a day out, so the first tap sets a reminder and the second cancels it.
        card.findViewById(R.id.live_author_item_reminder).performClick();
        waitFor(card, "设置提醒成功");
        card.findViewById(R.id.live_author_item_reminder).performClick();
        waitFor(card, "取消提醒成功");

        RecyclerView list = card.findViewById(R.id.live_author_recycler_view);
        // The last row is the live item "Now on"; its tap opens its jump URL and closes the popup.
        list.getChildAt(list.getChildCount() - 1).performClick();
        assertEquals("http://live.example/2002", shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(popup().isShowing());
    }

    @Test
    public void aFailedLoadClosesTheCardAndTheNextTapAsksAgain() throws Exception {
        room = new ViewerRoom(LIVE);
        activity = room.open();
        activity.findViewById(R.id.leplayer_anchor_layout).performClick();
        // No author list answer is set, so the load fails; its text may show anywhere in the
        // window or as a toast, and the popup must close.
        waitFor(activity.getWindow().getDecorView(), "获取信息失败");
        assertFalse(popup().isShowing());
        room.answer("discoveryLiveAuthorList", authorList(86400000L));
        openCard("12粉丝");
        // Two requests: the failed load is not reused and the next tap asks again.
        assertEquals(2, LiveTestSupport.requests("discoveryLiveAuthorList").size());
    }

    @Test
    public void noReminderForALiveDueWithinThreeMinutesAndNoFollowWhileLoggedOut() throws Exception {
        room = new ViewerRoom(LIVE);
        // The preview starts in two minutes, inside the three-minute window.
        room.answer("discoveryLiveAuthorList", authorList(120000L));
        activity = room.open();
        View card = openCard("12粉丝");
        card.findViewById(R.id.live_author_item_reminder).performClick();
        // For a live due within three minutes, the reminder tap only tells the viewer.
        waitFor(card, "直播马上开始啦！");
        // Logged out, the follow tap must send nothing, while report still opens its URL.
        System.clearProperty("live.user.pin");
        card.findViewById(R.id.live_author_follow_btn).performClick();
        card.findViewById(R.id.live_author_report).performClick();
        assertEquals("http://report.example/anchor1", shadowOf(activity).getNextStartedActivity().getDataString());
        // Gives any request from these taps time to be logged before checking that none was.
        LiveTestSupport.idle(500);
        assertEquals(0, LiveTestSupport.requests("setReminder").size() + LiveTestSupport.requests("discoveryFollow").size());
    }
}
