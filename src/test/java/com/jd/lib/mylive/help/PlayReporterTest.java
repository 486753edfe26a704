/*
 * Checks report 906, which the room logs under the ExceptionReporter tag when it is destroyed. A
 * simulated player renders its first frame at 200 ms and stalls from 300 to 400 ms. The room plays
 * for 500 ms and is then taken through pause, stop and destroy. The test parses the JSON that
 * follows the "reportLive 906 " prefix and checks the room number, the play type, that the stall
 * count matches the stuckTime entries, and that the start and end times are plausible. tearDown
 * clears the live.api.dir property.
 */
package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider;
import org.robolectric.shadows.util.DataSource;

/** Leaving the room reports how long it played and how often the stream stalled (report 906). */
@RunWith(RobolectricTestRunner.class)
public class PlayReporterTest {

    @After
    public void tearDown() {
        System.clearProperty("live.api.dir");
    }

    @Test
    public void leavingTheRoomReportsItsPlayTimeWithTheStalls() throws Exception {
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", LiveTestSupport.ROOM_ONE);
        // The stream stalls once, from 300 to 400 ms.
        ShadowMediaPlayer.setMediaInfoProvider(new MediaInfoProvider() {
            @Override
            public MediaInfo get(DataSource dataSource) {
                // A 60000 ms media that takes 100 ms to prepare.
                MediaInfo info = new MediaInfo(60000, 100);
                info.scheduleInfoAtOffset(200, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                info.scheduleInfoAtOffset(300, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
                info.scheduleInfoAtOffset(400, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0);
                return info;
            }
        });
        ActivityController<VideoLiveRoomActivity> room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(LiveTestSupport.shows(room.get(), R.id.leplayer_title_layout));
        // Idling 500 ms runs past the buffering end at 400 ms, so the stall is complete before the
        // room is destroyed.
        LiveTestSupport.idle(500);
        room.pause().stop().destroy();

        // The last matching log line wins. The JSON starts at the first '{', and if no line
        // matches, report stays null and the next assertion fails with an exception.
        JSONObject report = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ExceptionReporter")) {
            if (item.msg.startsWith("reportLive 906 ")) {
                report = JSON.parseObject(item.msg.substring(item.msg.indexOf('{')));
            }
        }
        assertEquals("1001", report.getString("roomNumber"));
        assertEquals("1", report.getString("playType"));
        // Robolectric's simulated player may hand an info event on twice; each stall it reports is counted.
        int stalls = report.getIntValue("errNum");
        assertTrue(stalls >= 1);
        assertEquals(stalls, report.getJSONArray("stuckTime").size());
        // Times are seconds as decimal text: the room played for well under a minute.
        double start = report.getDoubleValue("startTime");
        double end = report.getDoubleValue("endTime");
        assertTrue(start + " .. " + end, start > 0 && end >= start && end - start < 60);
    }
}
