package com.jd.lib.mylive.view.widget;

import static com.jd.lib.mylive.LiveTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.widget.video.IjkVideoViewWithReport;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A replay room (liveDetail status 3) from its start. */
@RunWith(RobolectricTestRunner.class)
public class VodReplayTest {
    static final String EXPLAIN = "{\"id\":\"111\",\"explainStartTime\":20,\"price\":\"9.9\","
            + "\"jump\":{\"des\":\"productDetail\",\"params\":{\"url\":\"https://item.example/111\"}}}";
    final List<String> events = new ArrayList<String>();
    ActivityController<VideoLiveRoomActivity> room;
    Activity activity;
    VodVideoSkin skin;
    IjkVideoViewWithReport player;

    public void onEvent(LiveEvent event) {
        events.add(event.getType());
    }

    @Before
    public void setUp() {
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        LiveTestSupport.close(room);
    }

    /**
     * Opens a replay of durationMs in the small portrait strip (screen 1), with the bag's rows if any, and waits until it
     * plays and its duration shows.
     */
    void openReplay(String explainSkus, int durationMs, String... bagRows) throws Exception {
        File dir = LiveTestSupport.answers();
        if (bagRows.length > 0) {
            LiveTestSupport.answer(dir, "liveCartDetail", "{\"code\":\"0\",\"data\":{\"status\":3,\"skuList\":[" + String.join(",", bagRows) + "]}}");
        }
        LiveTestSupport.answer(dir, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":3,\"screen\":\"1\","
                + "\"popFollowDelay\":\"30\",\"playBack\":{\"videoUrl\":\"file:///replay.mp4\"},\"explainSkus\":[" + explainSkus + "]}}");
        LiveTestSupport.playEveryStream(durationMs);
        room = LiveTestSupport.openRoom("id", "1001");
        activity = room.get();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                skin = find(activity.getWindow().getDecorView(), VodVideoSkin.class);
                player = find(activity.getWindow().getDecorView(), IjkVideoViewWithReport.class);
                return player != null && player.isPlaying() && !"00:00".equals(text(R.id.ijk_play_duration_text));
            }
        }));
    }

    String text(int id) {
        return ((TextView) skin.findViewById(id)).getText().toString();
    }

    /** A finger drags horizontally over the window from x1 to x2 at the height of view's centre. */
    void drag(View view, float x1, float x2) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View decor = activity.getWindow().getDecorView();
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y, 0));
        for (int i = 1; i <= 10; i++) {
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y, 0));
        }
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x2, y, 0));
    }

    @Test
    public void aReplayPlaysPausesSeeksShowsItsBubblesAndLocates() throws Exception {
        openReplay(EXPLAIN, 60000);
        View bar = skin.findViewById(R.id.play_bar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float trackLeft = at[0] + bar.getPaddingLeft();
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();

        // The bubble of the product explained at 20 s stands at a third of the track and opens the product.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                View bubble = skin.findViewById(R.id.leplayer_explain_item_layout);
                return bubble != null && bubble.isShown() && bubble.hasOnClickListeners();
            }
        }));
        View bubble = skin.findViewById(R.id.leplayer_explain_item_layout);
        int[] b = new int[2];
        bubble.getLocationInWindow(b);
        assertEquals(trackLeft + track / 3, b[0] + bubble.getWidth() / 2f, 3 * activity.getResources().getDisplayMetrics().density);
        bubble.performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://item.example/111", product.getDataString());
        assertTrue(events.contains("EVENTTYPE_CPS"));

        // Play/pause toggles the player; the pause stops the tap toggle, the play brings it back.
        View videoContainer = activity.findViewById(R.id.videoContainer);
        skin.findViewById(R.id.play).performClick();
        assertFalse(player.isPlaying());
        assertTrue(events.contains("EVENTTYPE_PALYER_PAUSE"));
        assertFalse(videoContainer.hasOnClickListeners());
        skin.findViewById(R.id.play).performClick();
        assertTrue(player.isPlaying());
        assertTrue(events.contains("EVENTTYPE_PALYER_STARTT"));

        // A tap on the video hides the progress bar, and the next shows it.
        View progressBar = skin.findViewById(R.id.bottom_view);
        videoContainer.performClick();
        assertFalse(progressBar.isShown());
        videoContainer.performClick();
        assertTrue(progressBar.isShown());

        // Dragging the thumb to the middle of the bar seeks to 00:30.
        drag(bar, trackLeft + track * 3 / 4, trackLeft + track / 2);
        LiveTestSupport.idle(100);
        assertEquals(30000, player.getCurrentPosition(), 200);
        assertEquals("00:30", text(R.id.ijk_play_position_text));

        // The product bag's "locate" seeks to the product's point.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_LOCATE_PLAY_POSITION", 45000));
        LiveTestSupport.idle(100);
        assertEquals(45000, player.getCurrentPosition(), 500);
    }

    static String explain(int second) {
        return "{\"id\":\"" + second + "\",\"explainStartTime\":" + second + ",\"price\":\"" + second + "\"}";
    }

    /** The prices of the explain bubbles on show (while the progress bar is). */
    List<String> shownBubbles() {
        List<String> out = new ArrayList<String>();
        ViewGroup layout = (ViewGroup) skin.findViewById(R.id.explain_sku_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View bubble = layout.getChildAt(i).findViewById(R.id.leplayer_explain_item_layout);
            if (bubble.getVisibility() == View.VISIBLE && bubble.getAlpha() > 0) {
                out.add(((TextView) bubble.findViewById(R.id.leplayer_explain_item_price)).getText().toString());
            }
        }
        return out;
    }

    /** Whether the bar shows the bubble of this price and no other. */
    Callable<Boolean> showsOnly(final String price) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return shownBubbles().equals(Collections.singletonList(price));
            }
        };
    }

    /** A row of the replay's bag explained at second (a second past the replay gets no seek). */
    static String cartRow(int second) {
        return "{\"skuId\":\"" + second + "\",\"title\":\"Explained at " + second + "\",\"price\":\"1.00\",\"explainTime\":" + second + "}";
    }

    /** Taps "locate" on the row explained at second of the bag under view, and lets the room seek. */
    void locate(View bag, int second) {
        View row = BagTestBase.find(bag, TextView.class, "Explained at " + second);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_video_pw_pf_explain).performClick();
        LiveTestSupport.idle(100);
    }

    /** The seek bar holds one bubble for each of seconds, centred at its time's place on the bar as laid out now. */
    void assertBubblesInPlace(int... seconds) {
        View bar = skin.findViewById(R.id.play_bar);
        ViewGroup layout = (ViewGroup) skin.findViewById(R.id.explain_sku_layout);
        assertEquals(seconds.length, layout.getChildCount());
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float trackLeft = at[0] + bar.getPaddingLeft();
        float track = bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight();
        for (int i = 0; i < seconds.length; i++) {
            View bubble = layout.getChildAt(i);
            bubble.getLocationInWindow(at);
            assertEquals(trackLeft + track * seconds[i] / 60, at[0] + bubble.getWidth() / 2f, 3 * activity.getResources().getDisplayMetrics().density);
        }
    }

    @Test
    public void onlyProductsWithinTheReplayGetBubblesThatBagLocatesAndTurningKeepOnceInPlace() throws Exception {
        openReplay(explain(5) + "," + explain(30) + "," + explain(90), 60000, cartRow(5), cartRow(30), cartRow(900));
        assertTrue(LiveTestSupport.idleUntil(showsOnly("\u00a55.00")));
        assertBubblesInPlace(5, 30);

        // The bag under the portrait video locates, any number of times: the bar keeps its two bubbles and shows the
        // one of the time played, none left over.
        View bag = activity.getWindow().getDecorView();
        for (int round = 0; round < 3; round++) {
            locate(bag, 30);
            assertEquals(30000, player.getCurrentPosition(), 500);
            assertTrue(LiveTestSupport.idleUntil(showsOnly("\u00a530.00")));
            // Past the end: no seek.
            int at = player.getCurrentPosition();
            locate(bag, 900);
            assertEquals(at + 100, player.getCurrentPosition(), 200);
            locate(bag, 5);
            assertEquals(5000, player.getCurrentPosition(), 500);
            assertTrue(LiveTestSupport.idleUntil(showsOnly("\u00a55.00")));
            assertBubblesInPlace(5, 30);
        }

        // Turned on its side, the phone shows the replay full screen; the bubbles follow the wider bar, also after a
        // locate from the bag that its goods button opens.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_ON_ORIENTATION_SENSOR_CHANGE", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        room.configurationChange();
        LiveTestSupport.idle(100);
        assertBubblesInPlace(5, 30);
        skin.findViewById(R.id.goods).performClick();
        final Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(LiveTestSupport.idleUntil(BagTestBase.shows(popup, "Explained at 30")));
        locate(popup.getWindow().getDecorView(), 30);
        assertEquals(30000, player.getCurrentPosition(), 500);
        assertTrue(LiveTestSupport.idleUntil(showsOnly("\u00a530.00")));
        assertBubblesInPlace(5, 30);
    }

    @Test
    public void playAfterTheEndStartsOverAndWarnsOfMobileTraffic() throws Exception {
        openReplay("", 3000);
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !player.isPlaying();
            }
        }));
        assertEquals("00:03", text(R.id.ijk_play_position_text));
        skin.findViewById(R.id.play).performClick();
        assertEquals("当前处于移动网络下，将会消耗移动网络流量", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return player.isPlaying();
            }
        }));
        assertTrue(player.getCurrentPosition() < 1000);
    }
}
