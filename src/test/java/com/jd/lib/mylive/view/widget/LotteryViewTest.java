/*
 * Opens room 1001 as a logged-in viewer, with liveDetail extended by sign-in lottery and
 * marketing-icon JSON, waits until the lottery view shows, and drives it by advancing the clock.
 * lottery builds one activity whose state follows from startTime against a fixed currentTime of
 * 1000 s. At 1005 it is five seconds ahead, at 995 it is inside its 10-second run, and at 985 it
 * ended at 995. shownPage finds a web page layered into the content view, and find walks the view
 * tree for a shown view whose click listener has a given class name. tearDown clears the two
 * system properties that the room setup relies on.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;


import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** The sign-in lotteries of liveDetail and the marketing icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryViewTest {
    /**
     * The lottery's page. A tap loads it with liveId, venderId and activityCode appended as a
     * query.
     */
    static final String PAGE = "https://lottery.example/page";

    @After
    public void tearDown() {
        System.clearProperty("live.user.pin");
        System.clearProperty("live.api.dir");
    }

    /** Opens room 1001, logged in, whose liveDetail.data ends with extra; returns it once its skin shows. */
    static VideoLiveRoomActivity openRoom(String extra) throws Exception {
        // Frames come with the clock, so a running view animation does not move the clock itself.
        ShadowChoreographer.setPaused(true);
        // This pin makes the room open logged in, and tearDown clears it again.
        System.setProperty("live.user.pin", "viewer1");
        File api = LiveTestSupport.answers();
        // extra is spliced in after mPull with a comma put before it, so it must be one or more
        // JSON members without enclosing braces.
        LiveTestSupport.answer(api, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"title\":\"Sale\","
                + "\"authorId\":\"anchor1\",\"style\":0,\"popFollowDelay\":\"5\",\"isVr\":\"0\",\"vrType\":\"0\",\"screen\":\"1\","
                + "\"mPull\":\"http://example.invalid/live.flv\"," + extra + "}}");
        LiveTestSupport.playEveryStream(600000);
        final VideoLiveRoomActivity activity = LiveTestSupport.openRoom("id", "1001").get();
        // liveDetail loads asynchronously, so the setup polls until the lottery container is
        // actually shown.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View lotteries = activity.findViewById(R.id.leplayer_lottery_view);
                return lotteries != null && lotteries.isShown();
            }
        }));
        return activity;
    }

    /** A sign-in lottery at server time 1000 (seconds) that starts at startTime and runs 10 s after 10 s of warm-up. */
    static String lottery(long startTime, int signStatus) {
        // endTime is startTime + 10. For startTime 1005 that gives endTime 1015, and at
        // currentTime 1000 the lottery is 5 s from its start.
        return "{\"activityCode\":\"a1\",\"activityType\":\"sign\",\"venderId\":\"v1\",\"currentTime\":1000,\"startTime\":" + startTime
                + ",\"endTime\":" + (startTime + 10) + ",\"preDuration\":10,\"duration\":10,\"signStatus\":" + signStatus
                + ",\"xViewUrl\":\"" + PAGE + "\"}";
    }

    /**
     * Looks only at direct children of the content frame that are shown and whose first child is a
     * WebView. It returns null when none qualifies, which the tests read as no page open.
     */
    static WebView shownPage(VideoLiveRoomActivity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (child.isShown() && child instanceof ViewGroup && ((ViewGroup) child).getChildAt(0) instanceof WebView) {
                return (WebView) ((ViewGroup) child).getChildAt(0);
            }
        }
        return null;
    }

    @Test
    public void anUpcomingLotteryCountsDownTurnsOngoingOpensItsPageAndEnds() throws Exception {
        VideoLiveRoomActivity activity = openRoom("\"signActivities\":[" + lottery(1005, 0) + "]");
        ViewGroup lotteries = (ViewGroup) activity.findViewById(R.id.leplayer_lottery_view);
        View lottery = lotteries.getChildAt(0);
        List<String> texts = LiveTestSupport.texts(lottery);
        assertEquals("即将开始", texts.get(0));
        // The countdown is compared as text. Zero-padded mm:ss strings sort like their times, so
        // "00:05" or less means at most five seconds remain.
        assertTrue(texts.get(1).compareTo("00:05") <= 0);
        assertFalse(lottery.isEnabled());

        // 6 s passes the 5 s start, leaving 9 of the 10 running seconds, so the countdown falls
        // between 00:05 and 00:10.
        LiveTestSupport.idle(6000);
        texts = LiveTestSupport.texts(lottery);
        assertEquals("正在进行", texts.get(0));
        assertTrue(texts.get(1).compareTo("00:10") <= 0 && texts.get(1).compareTo("00:05") > 0);
        assertTrue(lottery.isEnabled());
        lottery.performClick();
        LiveTestSupport.idle(100);
        // The loaded URL is PAGE plus liveId 1001 from the room, and venderId v1 and activityCode
        // a1 from the lottery.
        assertEquals(PAGE + "?liveId=1001&venderId=v1&activityCode=a1", shadowOf(shownPage(activity)).getLastLoadedUrl());

        // Another 10 s goes past endTime 1015, after which the lottery no longer shows.
        LiveTestSupport.idle(10000);
        assertFalse(lottery.isShown());
    }

    @Test
    public void aLotteryJoinedTodayOnlyToastsAndTheMarketingIconOpensItsPage() throws Exception {
        String tool = "https://tool.example/page";
        // startTime 995 with signStatus 2 gives an ongoing lottery already joined. The icon image
        // is a local PNG so it can actually load.
        final VideoLiveRoomActivity activity = openRoom("\"signActivities\":[" + lottery(995, 2) + "],\"ongoingActivity\":{\"img\":\"" + image()
                + "\",\"xviewUrl\":\"" + tool + "\",\"activityType\":\"t\",\"activityCode\":\"c\"}");
        View lottery = ((ViewGroup) activity.findViewById(R.id.leplayer_lottery_view)).getChildAt(0);
        assertEquals("正在进行", LiveTestSupport.texts(lottery).get(0));
        // For a joined lottery the tap only shows the toast, and no page is opened.
        lottery.performClick();
        assertEquals("你今天已参加过该抽奖活动!", ShadowToast.getTextOfLatestToast());
        assertNull(shownPage(activity));

        // The icon takes taps once its image has loaded.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The icon is matched by its listener's class name and clicked on every poll, so
                // the first click after its image loads opens the page.
                View icon = find(activity.getWindow().getDecorView(), "LotteryIconClickListener");
                if (icon != null) {
                    icon.performClick();
                }
                return shownPage(activity) != null;
            }
        }));
        assertEquals(tool, shadowOf(shownPage(activity)).getLastLoadedUrl());
        // The close control is found the same way, and closing removes the page so shownPage
        // returns null again.
        find(activity.getWindow().getDecorView(), "XViewCloseClickListener").performClick();
        assertNull(shownPage(activity));
    }

    @Test
    public void anEndedLotteryIsHidden() throws Exception {
        // Start 985 means endTime 995, already before currentTime 1000, so the entry is hidden at
        // once.
        VideoLiveRoomActivity activity = openRoom("\"signActivities\":[" + lottery(985, 0) + "]");
        assertFalse(((ViewGroup) activity.findViewById(R.id.leplayer_lottery_view)).getChildAt(0).isShown());
    }

    /** A small PNG file's URI. */
    static String image() throws Exception {
        // Writes an 8x8 RGB image, all black since its pixels start at zero, as a real PNG temp
        // file that the image loader can decode.
        File file = File.createTempFile("icon", ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.toURI().toString();
    }

    /** The shown view under view whose click listener is of the class named. */
    static View find(View view, String listener) {
        // Depth-first, checking a view before its children and returning the first match. Only the
        // simple class name is compared, so a listener of that name in any package matches.
        View.OnClickListener l = shadowOf(view).getOnClickListener();
        if (view.isShown() && l != null && l.getClass().getSimpleName().equals(listener)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), listener);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
