/*
 * Checks the live room activity under Robolectric. setUp writes a liveDetail answer for live room
 * 1001 into a fresh answers directory, and tearDown closes whichever controller the test opened
 * last. Tests open the room through LiveTestSupport and wait with playing() until the presenter's
 * skin panel is visible. They then drive intents, clicks, sensor events or lifecycle calls and
 * check views, started intents, toasts and the request list built from the HttpGroup log.
 */
package com.jd.lib.mylive.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.LiveUtils;
import com.weltetia.common.widget.videosmallwindow.SmallWindowManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Opening a room, turning the phone, the small window. */
@RunWith(RobolectricTestRunner.class)
public class VideoLiveRoomActivityTest {
    private File api;
    /**
     * Each test assigns the controller it opens to this field so that tearDown can close it.
     */
    private ActivityController<VideoLiveRoomActivity> room;

    @Before
    public void setUp() throws Exception {
        api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", detail("1001", "Room one"));
        LiveTestSupport.playEveryStream(60000);
    }

    @After
    public void tearDown() {
        LiveTestSupport.close(room);
    }

    /**
     * The stream url and the title follow the id, so two rooms give different texts to tell them
     * apart.
     */
    static String detail(String id, String title) {
        return "{\"code\":\"0\",\"data\":{\"id\":\"" + id + "\",\"status\":1,\"title\":\"" + title + "\",\"popFollowDelay\":\"5\","
                + "\"isVr\":\"0\",\"screen\":\"1\",\"mPull\":\"http://live.invalid/" + id + ".flv\"}}";
    }

    private boolean playing() throws Exception {
        return LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A visible skin panel is taken as the sign that the room is up and playing.
                return room.get().roomPresenter.skinPanel.getVisibility() == View.VISIBLE;
            }
        });
    }

    private static List<String> requests() {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpGroup")) {
            // Only messages starting with "request " are kept, so the index counts requests: index
            // 1 is the second one sent.
            if (item.msg.startsWith("request ")) {
                out.add(item.msg);
            }
        }
        return out;
    }

    @Test
    public void anotherRoomOpenedInTheRoomReplacesIt() throws Exception {
        room = LiveTestSupport.openRoom("id", "1001", "liveOrigin", "1");
        assertTrue(playing());
        assertTrue(LiveTestSupport.texts(room.get().getWindow().getDecorView()).contains("Room one"));

        // The answer is swapped before newIntent so that the reload for 1002 reads the new detail.
        LiveTestSupport.answer(api, "liveDetail", detail("1002", "Room two"));
        room.newIntent(new Intent().putExtra("id", "1002"));
        assertTrue(playing());

        List<String> texts = LiveTestSupport.texts(room.get().getWindow().getDecorView());
        assertTrue(texts.contains("Room two"));
        assertFalse(texts.contains("Room one"));
        // The first request was for 1001; the second carries the new id.
        assertTrue(requests().get(1).contains("\"id\":\"1002\""));
    }

    @Test
    public void refreshingAfterTheLoadTimeoutPlaysTheStreamOnceAgain() throws Exception {
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(playing());
        VideoLiveRoomActivity activity = room.get();
        // Kept so the test can check afterwards that the refresh put a new player in its place.
        IjkVideoView first = (IjkVideoView) activity.overlayController.getVideoView();
        // What the 15-s load timer shows when no frame came.
        activity.roomPresenter.showErrorTipView("直播太火爆了，请稍后重试", "刷新看看");
        LiveTestSupport.idle(100);
        Button refresh = (Button) activity.findViewById(R.id.leplayer_room_status_btn);
        assertEquals("刷新看看", refresh.getText().toString());

        refresh.performClick();
        assertTrue(playing());
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.video_parent_layout);
        // Exactly one child, and not the first view: the old player was removed rather than kept
        // beside the new one, and it has stopped.
        assertEquals(1, frame.getChildCount());
        assertNotSame(first, frame.getChildAt(0));
        assertFalse(first.isPlaying());
        assertTrue(((IjkVideoView) frame.getChildAt(0)).isPlaying());
    }

    @Test
    public void anEmptyIdToastsAndFinishes() {
        // Only liveOrigin is passed, so the id is missing; the room must finish before sending any
        // request.
        room = LiveTestSupport.openRoom("liveOrigin", "1");
        assertEquals("内容获取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertTrue(room.get().isFinishing());
        assertTrue(requests().isEmpty());
    }

    @Test
    public void needLoginWhileLoggedOutFinishesWhenTheSignInIsCancelledAndOpensTheRoomAfterIt() throws Exception {
        // A needLogin of " 1 " with spaces still counts as set: a logged-out viewer is sent to the
        // sign-in helper, no presenter is made and the room finishes.
        room = LiveTestSupport.openRoom("id", "1001", "needLogin", " 1 ");
        LiveTestSupport.idle(300);
        assertFalse(ShadowLog.getLogsForTag("DeepLinkLoginHelper").isEmpty());
        assertNull(room.get().roomPresenter);
        assertTrue(room.get().isFinishing());
        assertTrue(requests().isEmpty());
        // This controller is ended by hand because room is reassigned below and tearDown only
        // closes the last one.
        room.pause().stop().destroy();

        // With live.login.pin set, the sign-in completes and the room starts an intent for itself
        // carrying the id; passing that intent back through newIntent opens the room.
        System.setProperty("live.login.pin", "viewer1");
        room = LiveTestSupport.openRoom("id", "1001", "needLogin", "1");
        assertNull(room.get().roomPresenter);
        LiveTestSupport.idle(100);
        assertTrue(LiveUtils.isLoggedIn());
        Intent signedIn = shadowOf(room.get()).getNextStartedActivity();
        assertEquals("1001", signedIn.getStringExtra("id"));
        room.newIntent(signedIn);
        assertTrue(playing());
        assertFalse(room.get().isFinishing());
    }

    @Test
    public void turningThePhoneGoesFullScreenAndBackReturnsToPortrait() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Auto-rotation is turned on and an accelerometer is added before the room opens, so the
        // room has a sensor to listen to.
        Settings.System.putInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(playing());
        VideoLiveRoomActivity activity = room.get();
        // The phone is turned on its side: gravity along x.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0f, 0f}).build());
        LiveTestSupport.idle(100);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.findViewById(R.id.leplayer_close_btn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leplayer_small_screen_btn).getVisibility());

        // Back in full screen only returns the room to portrait and keeps it open.
        activity.onBackPressed();
        LiveTestSupport.idle(100);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leplayer_close_btn).getVisibility());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void leavingForAnotherPageMovesTheVideoToTheSmallWindowAndItsTapReturns() throws Exception {
        room = LiveTestSupport.openRoom("id", "1001");
        assertTrue(playing());
        VideoLiveRoomActivity activity = room.get();
        View video = activity.overlayController.getVideoView();

        // With the jump-off event posted before pause and stop, leaving moves the video into the
        // small window and detaches it from the room.
        LiveUtils.postJumpOffEvent();
        room.pause().stop();
        assertTrue(SmallWindowManager.getInstance().isSmallShowing());
        assertNull(video.getParent());

        // Tapping the small window starts the room again, marked isFromFloatView and carrying the
        // same id.
        SmallWindowManager.getInstance().onSmallClick();
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra("isFromFloatView", false));
        assertEquals("1001", relaunch.getStringExtra("id"));

        // The relaunch brings the video back from the small window: the same view gets a parent
        // again, and there is still only one request in all, so the room was not loaded again.
        room.newIntent(relaunch).restart().resume();
        LiveTestSupport.idle(200);
        assertFalse(SmallWindowManager.getInstance().isSmallShowing());
        assertNotNull(video.getParent());
        assertEquals(1, requests().size());
    }
}
