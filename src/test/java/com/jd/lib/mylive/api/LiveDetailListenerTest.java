/*
 * Opens room 1001 against a fresh answers folder and, once the status text is shown, checks the
 * back button's label and returns the status text for each test to compare. One test stores a
 * liveDetail answer with subCode 2; the other stores none.
 */
package com.jd.lib.mylive.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A failed liveDetail answer becomes an error card with the back button. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailListenerTest {
    private File api;
    private ActivityController<VideoLiveRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own folder, so a liveDetail file written by one test cannot reach the
        // other.
        api = LiveTestSupport.answers();
    }

    @After
    public void tearDown() {
        // close accepts a null room and clears live.api.dir along with the pin properties.
        LiveTestSupport.close(room);
    }

    private String card() throws Exception {
        room = LiveTestSupport.openRoom("id", "1001");
        // shows runs the looper until the status view is visible, within idleUntil's limit; false
        // fails the test here.
        assertTrue(LiveTestSupport.shows(room.get(), R.id.leplayer_room_status_txt));
        assertEquals("返回上一页", ((Button) room.get().findViewById(R.id.leplayer_room_status_btn)).getText().toString());
        return ((TextView) room.get().findViewById(R.id.leplayer_room_status_txt)).getText().toString();
    }

    @Test
    public void anOutdatedClientIsToldToUpgrade() throws Exception {
        // code is "0" and status 1, so subCode 2 alone must turn the answer into the upgrade card.
        LiveTestSupport.answer(api, "liveDetail", "{\"code\":\"0\",\"subCode\":\"2\",\"data\":{\"id\":\"1001\",\"status\":1}}");
        assertEquals("该版本客户端不支持访问，请升级", card());
    }

    @Test
    public void noAnswerFromTheServerShowsTheFetchError() throws Exception {
        // No liveDetail.json exists in the fresh folder, so the room gets no answer.
        assertEquals("内容获取失败，请稍后再试", card());
    }
}
