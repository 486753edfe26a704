/*
 * Checks the VR replay room under Robolectric. openVrRoom writes a liveDetail answer made of
 * VR_REPLAY plus the caller's fields, opens room 1001 and waits until a GvrVideoView is attached.
 * It returns the controller so the test can drive the lifecycle. The single test runs one sequence
 * whose order matters: the first glasses click turns stereo on and shows the tip, the tip's buy
 * button starts the shop page and closes the tip, a pause-to-resume cycle drops back to the normal
 * view, a second glasses click shows no tip, and the gyro switch shows a toast.
 */
package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.vrplayer.GvrVideoView;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The VR room's title buttons (glasses, normal, gyro) and the VR tip with its buy-glasses button. */
@RunWith(RobolectricTestRunner.class)
public class VrRoomTest {
    /** A VR replay (isVr "1", status 3) whose buy-glasses entry opens a shop url. */
    public static final String VR_REPLAY = "\"id\":\"1001\",\"status\":3,\"title\":\"VR\",\"popFollowDelay\":\"30\",\"isVr\":\"1\","
            + "\"playBack\":{\"videoUrl\":\"http://v/vr.mp4\"}";

    @After
    public void tearDown() {
        // Clears the live.api.dir system property so its value does not carry into the next test.
        System.clearProperty("live.api.dir");
    }

    /** Opens the VR replay room with the extra liveDetail fields given. */
    public static ActivityController<VideoLiveRoomActivity> openVrRoom(String extraFields) throws Exception {
        File dir = LiveTestSupport.answers();
        // VR_REPLAY ends without a comma and extraFields is appended right after it, so
        // extraFields must be empty or begin with a comma to keep the JSON valid.
        LiveTestSupport.answer(dir, "liveDetail", "{\"code\":\"0\",\"data\":{" + VR_REPLAY + extraFields + "}}");
        LiveTestSupport.playEveryStream(60000);
        final ActivityController<VideoLiveRoomActivity> room = LiveTestSupport.openRoom("id", "1001");
        // The wait must return true, meaning find located a GvrVideoView in the window; otherwise
        // the test fails here.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LiveTestSupport.find(room.get().getWindow().getDecorView(), GvrVideoView.class) != null;
            }
        }));
        return room;
    }

    @Test
    public void glassesTipOnceBuyGlassesNormalOnResumeAndGyroSwitch() throws Exception {
        // buyVr is a JSON string that itself holds JSON, so its inner quotes are escaped twice:
        // each \\\" in the source becomes \" in the answer, which the parser reads as a quote
        // inside the string; its params.url is the address checked after the buy click.
        ActivityController<VideoLiveRoomActivity> room = openVrRoom(",\"buyVr\":\"{\\\"jump\\\":{\\\"des\\\":\\\"m\\\","
                + "\\\"params\\\":{\\\"url\\\":\\\"http://shop/glasses\\\"}}}\"");
        Activity activity = room.get();
        GvrVideoView video = LiveTestSupport.find(activity.getWindow().getDecorView(), GvrVideoView.class);

        activity.findViewById(R.id.leplayer_vr_glass_btn).performClick();
        LiveTestSupport.idle(100);
        assertTrue(video.getStereoModeEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.leplayer_vr_normal_btn).getVisibility());
        // The tip is a PopupWindow, so it is read from the application shadow's latest popup
        // rather than looked up among the activity's views.
        PopupWindow tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertEquals(Arrays.asList("请将手机横放入VR眼镜中观看", "我知道了", "购买VR眼镜"), LiveTestSupport.texts(tip.getContentView()));

        tip.getContentView().findViewById(R.id.leplayer_vr_glass_tip_buy_btn).performClick();
        Intent jump = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://shop/glasses", jump.getDataString());
        assertFalse(tip.isShowing());

        // Coming back from the background in glasses mode falls back to the normal view.
        room.pause().stop().start().resume();
        LiveTestSupport.idle(100);
        assertFalse(video.getStereoModeEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.leplayer_vr_normal_btn).getVisibility());
        // Masking with the two flags compares only those bits, so any other window flags the room
        // sets do not affect the check.
        int flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        assertEquals(flags, activity.getWindow().getAttributes().flags & flags);

        // The glasses tip shows once per install.
        activity.findViewById(R.id.leplayer_vr_glass_btn).performClick();
        LiveTestSupport.idle(100);
        assertTrue(video.getStereoModeEnabled());
        // The tip object from the first click is checked again, and it stays hidden even though
        // stereo mode is on once more.
        assertFalse(tip.isShowing());

        activity.findViewById(R.id.leplayer_vr_sensor_switch).performClick();
        assertEquals("关闭转动视角功能", ShadowToast.getTextOfLatestToast());
    }
}
