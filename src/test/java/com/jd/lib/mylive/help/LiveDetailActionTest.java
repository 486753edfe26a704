/*
 * Checks how the room reacts to its liveDetail answer. Statuses that do not play show a status
 * card with a text and a back button, and a live status without a pull URL shows a fetch error.
 * setUp gets the answer directory and lets every stream play for 60 s. openCard writes the answer,
 * opens room 1001 and waits for the status text, and tearDown closes the controller. The last test
 * reads the order of HttpGroup log lines to show that, for a logged-in viewer, personalInfo is
 * requested and answered before liveDetail is requested.
 */
package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The room's detail decides between playing and a status card. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailActionTest {
    /**
     * Directory for canned API answers, filled by setUp and by each test before opening the room.
     */
    private File api;
    /**
     * Controller of the room opened most recently. openCard reassigns it, so a test that opens
     * twice must close the first room itself.
     */
    private ActivityController<VideoLiveRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        api = LiveTestSupport.answers();
        LiveTestSupport.playEveryStream(60000);
    }

    @After
    public void tearDown() {
        LiveTestSupport.close(room);
    }

    /** Opens room 1001 whose liveDetail data is {status, ...more} and waits for the status card. */
    private TextView openCard(String status, String more) throws Exception {
        // more is appended right after the screen field, so it must be empty or start with a
        // comma.
        LiveTestSupport.answer(api, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":" + status
                + ",\"title\":\"Room one\",\"popFollowDelay\":\"0\",\"screen\":\"1\"" + more + "}}");
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(LiveTestSupport.shows(room.get(), R.id.leplayer_room_status_txt));
        return (TextView) room.get().findViewById(R.id.leplayer_room_status_txt);
    }

    private String button() {
        return ((Button) room.get().findViewById(R.id.leplayer_room_status_btn)).getText().toString();
    }

    @Test
    public void anEndedLiveShowsItsCardWithRecommendedRoomsAndBackLeaves() throws Exception {
        TextView card = openCard("2", ",\"preRecommends\":[{\"title\":\"Other room\"},{\"title\":\"Third room\"}]");
        assertEquals("直播结束啦", card.getText().toString());
        assertEquals("返回上一页", button());
        // The recommended rooms are filled in after the card shows, so the test idles before
        // reading their texts.
        LiveTestSupport.idle(200);
        List<String> texts = LiveTestSupport.texts(room.get().findViewById(R.id.recommend_live_layout));
        assertTrue(texts.toString(), texts.contains("Other room") && texts.contains("Third room"));

        room.get().findViewById(R.id.leplayer_room_status_btn).performClick();
        assertTrue(room.get().isFinishing());
    }

    @Test
    public void aLiveNotStartedAndAResttingAnchorShowTheirCards() throws Exception {
        assertEquals("直播未开始", openCard("0", "").getText().toString());
        assertEquals("返回上一页", button());
        // The first room is taken down before openCard replaces the field, because tearDown closes
        // only the second.
        room.pause().stop().destroy();
        assertEquals("主播休息中，请稍候", openCard("10", "").getText().toString());
        // Status 10, the resting anchor, shows its card without the recommendation list.
        assertEquals(View.GONE, room.get().findViewById(R.id.recommend_live_layout).getVisibility());
    }

    @Test
    public void aDetailWithoutFollowDelayStillShowsItsCard() throws Exception {
        // The detail has no popFollowDelay at all, and the status card must still show.
        LiveTestSupport.answer(api, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":0,\"title\":\"Room one\",\"screen\":\"1\"}}");
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(LiveTestSupport.shows(room.get(), R.id.leplayer_room_status_txt));
        assertEquals("直播未开始", ((TextView) room.get().findViewById(R.id.leplayer_room_status_txt)).getText().toString());
    }

    @Test
    public void aLiveWithoutPullUrlShowsTheFetchError() throws Exception {
        // Status 1 with no mPull cannot play, so the card shows the fetch error with the back
        // button.
        assertEquals("内容获取失败，请稍后再试", openCard("1", "").getText().toString());
        assertEquals("返回上一页", button());
    }

    @Test
    public void aLoggedInViewerIsLookedUpBeforeTheDetailIsAsked() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        LiveTestSupport.answer(api, "personalInfo", "{\"code\":\"0\",\"userInfoSns\":{\"petName\":\"Nick\"},\"userPlusStatus\":true}");
        openCard("0", "");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("HttpGroup");
        // The first HTTP log line must be the personalInfo request.
        assertTrue(logs.get(0).msg.startsWith("request personalInfo"));
        int detail = -1;
        // detail ends as the index of the last liveDetail request. When the personalInfo answer
        // line is reached it must still be -1. For example, with the lines [request personalInfo,
        // answer personalInfo, request liveDetail], detail is -1 at index 1 and becomes 2.
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).msg.startsWith("request liveDetail")) {
                detail = i;
            }
            if (logs.get(i).msg.startsWith("answer personalInfo")) {
                assertEquals(-1, detail);
            }
        }
        // Greater than zero proves liveDetail was requested and was not the first request.
        assertTrue(detail > 0);
    }
}
