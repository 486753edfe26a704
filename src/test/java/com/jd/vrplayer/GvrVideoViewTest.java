/*
 * Tests of GvrVideoView. The first opens it in the VR room, where it has no native renderer. The
 * second builds it alone to check how drag rotation relies on manual-rotate mode and on a base
 * matrix set through mTouchHelper.
 */
package com.jd.vrplayer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.opengl.Matrix;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.help.VrRoomTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** GvrVideoView in the VR room without its native renderer, and its drag rotation. */
@RunWith(RobolectricTestRunner.class)
public class GvrVideoViewTest {
    @After
    public void tearDown() {
        System.clearProperty("live.api.dir");
    }

    @Test
    public void withoutTheNativeRendererTheVrRoomShowsTheRetryTip() throws Exception {
        // The room is opened with no VR models.
        Activity activity = VrRoomTest.openVrRoom("").get();
        GvrVideoView video = LiveTestSupport.find(activity.getWindow().getDecorView(), GvrVideoView.class);
        // Without its native renderer the view has no player control.
        assertNull(video.getVideoPlayerControl());
        // The tip is the room's answer to the player that could not start, which the GL thread reports after the view is in.
        Dialog tip = LiveTestSupport.dialogWith("主播正在路上，刷新看看");
        assertNotNull(tip);
        assertEquals("主播正在路上，刷新看看", LiveTestSupport.texts(tip.getWindow().getDecorView()).get(0));
    }

    @Test
    public void dragsTurnTheViewOnlyWhileRotationIsManualAndEachSwitchResetsThem() {
        GvrVideoView video = new GvrVideoView(RuntimeEnvironment.getApplication());
        float[] head = new float[16];
        Matrix.setIdentityM(head, 0);
        // This is 100 dp in pixels; dragging it horizontally is expected to turn the view 20
        // degrees about the y axis.
        float pixels = 100 * Resources.getSystem().getDisplayMetrics().density;
        float[] turned = new float[16];
        Matrix.setRotateM(turned, 0, 20, 0, 1, 0);

        // This drag comes before manual rotation is on, and the later check, which sees exactly 20
        // degrees, shows it was ignored.
        video.handleDrag(pixels, 0);
        video.setManualRotate(true);
        // The first eye drawn with manual rotation gives the base.
        video.mTouchHelper.setBaseMatrix(true, head);
        video.handleDrag(pixels, 0);
        assertArrayEquals(turned, video.mTouchHelper.getMatrix(), 1e-5f);
        video.setManualRotate(true);
        // Turning manual rotation on again while it is already on keeps the turned matrix.
        assertArrayEquals(turned, video.mTouchHelper.getMatrix(), 1e-5f);

        video.setManualRotate(false);
        // Turning manual rotation off drops the matrix.
        assertNull(video.mTouchHelper.getMatrix());
        video.handleDrag(pixels, 0);
        video.setManualRotate(true);
        video.mTouchHelper.setBaseMatrix(true, head);
        // The drag made while manual rotation was off did not count, so the new base stays
        // unturned.
        assertArrayEquals(head, video.mTouchHelper.getMatrix(), 1e-5f);
    }
}
