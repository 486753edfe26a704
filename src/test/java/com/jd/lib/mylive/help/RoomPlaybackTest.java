/*
 * Tests that the room's live stream plays and that a player error offers a reload. setUp answers
 * liveDetail with the shared room-one detail. The first test lets every stream play. The second
 * installs its own media provider, which fails the first play and lets later ones run. skinShown
 * waits for the title layout, and video() reads the player view as the first child of the video
 * parent layout. tearDown closes the controller.
 */
package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider;
import org.robolectric.shadows.util.DataSource;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/** The live stream plays; player errors offer a reload. */
@RunWith(RobolectricTestRunner.class)
public class RoomPlaybackTest {
    private ActivityController<VideoLiveRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", LiveTestSupport.ROOM_ONE);
    }

    @After
    public void tearDown() {
        LiveTestSupport.close(room);
    }

    private boolean skinShown() throws Exception {
        return LiveTestSupport.shows(room.get(), R.id.leplayer_title_layout);
    }

    /**
     * The cast fails if the first child of the video parent layout is not an IjkVideoView.
     */
    private IjkVideoView video() {
        return (IjkVideoView) ((ViewGroup) room.get().findViewById(R.id.video_parent_layout)).getChildAt(0);
    }

    @Test
    public void theStreamPlaysAndItsFirstFrameShowsTheRoom() throws Exception {
        LiveTestSupport.playEveryStream(60000);
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(skinShown());
        assertTrue(video().isPlaying());
        // Once the first frame is rendered, the loading layout is gone and the room's title is
        // shown.
        assertEquals(View.GONE, room.get().findViewById(R.id.leplayer_room_status_loading_layout).getVisibility());
        assertTrue(LiveTestSupport.texts(room.get().getWindow().getDecorView()).contains("Room one"));
    }

    @Test
    public void aPlayerErrorOffersAReloadThatPlaysTheStreamAgain() throws Exception {
        // The first play fails 300 ms in; the reload plays.
        final int[] plays = {0};
        ShadowMediaPlayer.setMediaInfoProvider(new MediaInfoProvider() {
            @Override
            public MediaInfo get(DataSource dataSource) {
                MediaInfo info = new MediaInfo(60000, 100);
                info.scheduleInfoAtOffset(200, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                // The increment happens after the comparison, so only the first play schedules the
                // error, at 300 ms.
                if (plays[0]++ == 0) {
                    info.scheduleErrorAtOffset(300, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                }
                return info;
            }
        });
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(skinShown());
        // Idling 500 ms passes the error at 300 ms, so the reload dialog is up and the video has
        // stopped.
        LiveTestSupport.idle(500);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = LiveTestSupport.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("主播正在路上，刷新看看") && texts.contains("重新加载"));
        assertFalse(video().isPlaying());

        dialog.findViewById(R.id.leplayer_resume_dialog_btn).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return video().isPlaying();
            }
        }));
        // Two provider calls mean the reload gave the player the stream once more.
        assertEquals(2, plays[0]);
        assertTrue(skinShown());
    }
}
