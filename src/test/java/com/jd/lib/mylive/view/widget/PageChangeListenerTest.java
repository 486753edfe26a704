/*
 * Opens room 1001 from the ROOM_ONE liveDetail and waits until the comment input shows, then moves
 * the skin's ViewPager between pages without animation. onScreen idles half a second and asks
 * whether the input still has any visible area. Moving to page 0 must therefore push the input off
 * screen and log LiveVideo_SlideRight once under JDMtaUtils, and page 1 must bring it back. setUp
 * writes the answers and stream setup before the room opens, and tearDown closes the controller.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The skin shows with the first frame; swiping it right clears the screen, swiping back restores it. */
@RunWith(RobolectricTestRunner.class)
public class PageChangeListenerTest {
    private ActivityController<VideoLiveRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", LiveTestSupport.ROOM_ONE);
        LiveTestSupport.playEveryStream(60000);
    }

    @After
    public void tearDown() {
        LiveTestSupport.close(room);
    }

    /**
     * Matches the exact ViewPager class, not subclasses, and returns the first one found
     * depth-first, so subclassed pagers elsewhere in the tree are skipped.
     */
    private static ViewPager skinPager(View view) {
        if (view.getClass() == ViewPager.class) {
            return (ViewPager) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ViewPager found = skinPager(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * isShown only checks visibility flags up the tree, so a view paged aside still counts as
     * shown. getGlobalVisibleRect instead returns false when none of the view is visible in the
     * window.
     */
    private boolean onScreen(View view) {
        LiveTestSupport.idle(500);
        return view.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void swipingTheSkinAsideClearsTheScreen() throws Exception {
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View input = room.get().findViewById(R.id.leplayer_comment_input);
                return input != null && input.isShown();
            }
        }));
        View input = room.get().findViewById(R.id.leplayer_comment_input);
        assertTrue(onScreen(input));

        ViewPager pager = skinPager(room.get().getWindow().getDecorView());
        // Where a swipe to the right ends: the empty page.
        pager.setCurrentItem(0, false);
        assertFalse(onScreen(input));
        // Exactly one tracking line, so one swipe reports the slide once.
        assertEquals(1, ShadowLog.getLogsForTag("JDMtaUtils").stream().filter(l -> l.msg.contains("LiveVideo_SlideRight")).count());

        pager.setCurrentItem(1, false);
        assertTrue(onScreen(input));
    }
}
