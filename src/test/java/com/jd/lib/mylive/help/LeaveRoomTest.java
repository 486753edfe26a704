/*
 * Tests leaving a room through the close button, the back press or the ended room's own button,
 * and checks which dialog, if any, comes first. open writes a liveDetail answer whose fixed fields
 * come before the test's fields, lets every stream play, and waits for the title and status views.
 * The click helpers press the first view that shows a given text and idle 200 ms so that posted
 * work runs. A started quiz that the viewer may answer gets a leave confirm first. The "more
 * lives" recommendation is offered once, and liveOrigin "0" leaves at once. tearDown clears the
 * live.api.dir system property between tests.
 */
package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.widget.RecommendLiveDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Leaving the room: the quiz's leave confirm, the "more lives" recommendation, or straight out. */
@RunWith(RobolectricTestRunner.class)
public class LeaveRoomTest {
    /**
     * One recommended room plus a listJump whose url is what the "more lives" button opens.
     */
    static final String RECOMMENDS = "\"preRecommends\":[{\"title\":\"Other live\",\"indexImage\":\"\"}],"
            + "\"listJump\":{\"des\":\"liveList\",\"params\":{\"url\":\"http://lives/more\"}}";

    @After
    public void tearDown() {
        System.clearProperty("live.api.dir");
    }

    @Test
    public void closingDuringAStartedQuizAsksFirstThenRecommendsMoreLives() throws Exception {
        Activity room = open("\"isQuiz\":1,\"allowedAnswer\":1," + RECOMMENDS, "1");
        room.findViewById(R.id.leplayer_close_btn).performClick();
        List<String> texts = LiveTestSupport.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(texts.contains("答题一旦开始,\n离开后不可再答题了哦~"));
        // Choosing to stay closes the confirm and leaves the activity running.
        click("那不走了");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(room.isFinishing());

        room.onBackPressed();
        // Leaving from the confirm does not finish the room yet; the recommendation dialog is
        // shown first, and only its exit button finishes the room.
        click("狠心离开");
        assertTrue(ShadowDialog.getLatestDialog() instanceof RecommendLiveDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(room.isFinishing());
        click("退出直播间");
        assertTrue(room.isFinishing());
    }

    @Test
    public void aViewerWhoMayNotAnswerIsNotAskedAndTheRecommendationShowsOnce() throws Exception {
        Activity room = open("\"isQuiz\":1,\"allowedAnswer\":0," + RECOMMENDS, "1");
        room.onBackPressed();
        Dialog recommend = ShadowDialog.getLatestDialog();
        assertTrue(recommend instanceof RecommendLiveDialog);
        click("更多直播");
        Intent jump = shadowOf(room).getNextStartedActivity();
        // The "more lives" button starts an activity whose data is the listJump url.
        assertEquals("http://lives/more", jump.getDataString());

        // After the recommendation has been cancelled once, the next back press finishes the room
        // with no dialog.
        recommend.cancel();
        assertFalse(room.isFinishing());
        room.onBackPressed();
        assertTrue(room.isFinishing());
    }

    @Test
    public void anExcludedOriginLeavesAtOnce() throws Exception {
        // With liveOrigin "0" neither a confirm nor a recommendation is shown, even though
        // recommends are present.
        Activity room = open(RECOMMENDS, "0");
        room.onBackPressed();
        assertTrue(room.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theEndedRoomsBackButtonLeaves() throws Exception {
        // A later key wins: the room has ended.
        Activity room = open("\"status\":2", "1");
        // The ended room's back button sits in the window itself, not in a dialog, so the search
        // starts from the activity's decor view.
        click(room.getWindow().getDecorView(), "返回上一页");
        assertTrue(room.isFinishing());
    }

    /**
     * Fields follow the fixed status 1 and popFollowDelay 100, so a key repeated in fields
     * overrides the earlier one. The long play time keeps the stream playing for the whole test.
     */
    static Activity open(String fields, String liveOrigin) throws Exception {
        File dir = LiveTestSupport.answers();
        LiveTestSupport.answer(dir, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"popFollowDelay\":\"100\","
                + "\"mPull\":\"http://live/1001.flv\"," + fields + "}}");
        LiveTestSupport.playEveryStream(600000);
        Activity room = LiveTestSupport.openRoom("id", "1001", "liveOrigin", liveOrigin).get();
        assertTrue(LiveTestSupport.shows(room, R.id.leplayer_title_layout, R.id.leplayer_room_status_txt));
        return room;
    }

    /** Clicks the view of the latest dialog that shows this text. */
    static void click(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /**
     * found.get(0) throws if no view under root shows the text, which fails the test at that step.
     */
    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        LiveTestSupport.idle(200);
    }
}
