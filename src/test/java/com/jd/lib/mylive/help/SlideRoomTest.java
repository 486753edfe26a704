/*
 * Tests sliding vertically from a live room to its neighbour rooms. openRoom writes a liveDetail
 * with both a live and a replay URL plus the given slide, then waits for the player's
 * rendering-start log under the MMM tag. swipe feeds a down event, ten moves and an up event to
 * the window and idles so the pager settles. image reads a page's image controller as text to find
 * its blurred image URL. The tests cover the one-time guide holding the slide, the extras of the
 * next-room intent and the detail request after onNewIntent. They also cover a missing neighbour
 * snapping back, and a replay not sliding.
 */
package com.jd.lib.mylive.help;

import static com.jd.lib.mylive.LiveTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.widget.LiveVerticalViewPager;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Sliding from a live room to its neighbours. */
@RunWith(RobolectricTestRunner.class)
public class SlideRoomTest {
    /**
     * PRE leaves the slide object open. SLIDE closes it after adding next, and a test that uses
     * PRE alone appends the closing brace.
     */
    static final String PRE = "\"slide\":{\"pre\":{\"id\":\"1000\",\"direction\":\"1\",\"fromId\":\"1001\",\"blurredImg\":\"file:///pre.png\"}";
    static final String SLIDE = PRE + ",\"next\":{\"id\":\"1002\",\"direction\":\"2\",\"fromId\":\"1001\",\"blurredImg\":\"file:///next.png\"}}";
    ActivityController<VideoLiveRoomActivity> room;

    @After
    public void tearDown() {
        LiveTestSupport.close(room);
    }

    /** Opens room 1001 (status 1: live, 3: replay) with the given slide and waits for its first frame. */
    LiveVerticalViewPager openRoom(int status, String slide) throws Exception {
        File dir = LiveTestSupport.answers();
        // The same detail serves both statuses: status 1 plays mPull and status 3 plays
        // playBack.videoUrl.
        LiveTestSupport.answer(dir, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":" + status + ",\"screen\":\"0\","
                + "\"popFollowDelay\":\"30\",\"mPull\":\"file:///live.flv\",\"playBack\":{\"videoUrl\":\"file:///replay.mp4\"}," + slide + "}}");
        LiveTestSupport.playEveryStream(60000);
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowLog.getLogsForTag("MMM").toString().contains("PLAY_INFO_VIDEO_RENDERING_START");
            }
        }));
        return pager();
    }

    LiveVerticalViewPager pager() {
        return find(room.get().getWindow().getDecorView(), LiveVerticalViewPager.class);
    }

    /** A finger drags vertically over the window, from y1 to y2, and lifts; the pager then settles. */
    void swipe(float y1, float y2) {
        View decor = room.get().getWindow().getDecorView();
        // The drag runs down the middle of the window, so only y changes.
        float x = decor.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y1, 0));
        // Each move is 10 ms after the last and advances a tenth of the distance. For 400 to 100
        // that gives 370, 340 and so on down to 100 at 100 ms, and the up event follows at 110 ms.
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * i / 10, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y2, 0));
        LiveTestSupport.idle(1000);
    }

    /**
     * String.valueOf turns a missing controller into "null", so the contains checks fail instead
     * of throwing.
     */
    static String image(View page) {
        return String.valueOf(((SimpleDraweeView) page.findViewById(R.id.slide_view_img)).getController());
    }

    @Test
    public void anUpwardSwipeOpensTheNextRoomAfterTheGuideIsDismissed() throws Exception {
        LiveVerticalViewPager pager = openRoom(1, SLIDE);
        // Pages 0 and 2 carry the previous and next rooms' blurred images.
        assertTrue(image(pager.getChildAt(0)).contains("file:///pre.png"));
        assertTrue(image(pager.getChildAt(2)).contains("file:///next.png"));

        // The one-time guide covers the first room and holds the slide until it is tapped away.
        View guide = room.get().findViewById(R.id.leplayer_newhand_layout);
        assertTrue(guide.isShown());
        // While the guide is shown, a swipe starts no activity.
        swipe(400, 100);
        assertEquals(null, shadowOf(room.get()).getNextStartedActivity());
        guide.performClick();
        assertFalse(guide.isShown());

        swipe(400, 100);
        Intent next = shadowOf(room.get()).getNextStartedActivity();
        assertEquals("1002", next.getStringExtra("id"));
        // A slide opens the neighbour with liveOrigin "97", its own direction and the id of the
        // room it came from.
        assertEquals("97", next.getStringExtra("liveOrigin"));
        assertEquals("2", next.getStringExtra("direction"));
        assertEquals("1001", next.getStringExtra("fromId"));

        // singleTop: the room gets it through onNewIntent, asks for the next room's detail, and shows no guide again.
        ShadowLog.clear();
        room.newIntent(next);
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowLog.getLogsForTag("MMM").toString().contains("PLAY_INFO_VIDEO_RENDERING_START");
            }
        }));
        String request = ShadowLog.getLogsForTag("HttpGroup").get(0).msg;
        assertTrue(request, request.contains("\"id\":\"1002\"") && request.contains("\"direction\":\"2\"") && request.contains("\"fromId\":\"1001\""));
        assertFalse(room.get().findViewById(R.id.leplayer_newhand_layout).isShown());
        // After the new room loads, the guide stays hidden and sliding is enabled again.
        assertTrue(pager().isScrollEnabled());
    }

    @Test
    public void aSwipeTowardsAMissingNeighbourSnapsBackAndTheOtherWayOpensThePreviousRoom() throws Exception {
        LiveVerticalViewPager pager = openRoom(1, PRE + "}");
        room.get().findViewById(R.id.leplayer_newhand_layout).performClick();
        swipe(400, 100);
        // With no next room an upward swipe shows a toast.
        assertEquals("信息获取失败", ShadowToast.getTextOfLatestToast());
        // A scroll offset of one page height means the pager is back on its middle page: page 1
        // times the height.
        assertEquals(pager.getHeight(), pager.getScrollY());
        assertEquals(null, shadowOf(room.get()).getNextStartedActivity());

        swipe(100, 400);
        Intent previous = shadowOf(room.get()).getNextStartedActivity();
        assertEquals("1000", previous.getStringExtra("id"));
        // The downward swipe opens the previous room with its direction "1".
        assertEquals("1", previous.getStringExtra("direction"));
    }

    @Test
    public void aReplayDoesNotSlide() throws Exception {
        LiveVerticalViewPager pager = openRoom(3, SLIDE);
        // For a replay (status 3) scrolling is disabled even though both neighbours exist.
        assertFalse(pager.isScrollEnabled());
        swipe(400, 100);
        assertEquals(null, shadowOf(room.get()).getNextStartedActivity());
    }
}
