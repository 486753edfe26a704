package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.widget.LiveVerticalViewPager;

import java.io.File;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SlideRoomTest {
    @After
    public void tearDown() {
        System.clearProperty("live.api.dir");
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void swipe(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0));
    }

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        File dir = LiveTestSupport.answers();
        LiveTestSupport.answer(dir, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"screen\":\"0\",\"title\":\"L\",\"popFollowDelay\":\"30\","
                + "\"mPull\":\"file:///live.flv\","
                + "\"slide\":{\"pre\":{\"id\":\"1000\",\"direction\":\"1\",\"fromId\":\"1001\",\"blurredImg\":\"file:///pre.png\"},"
                + "\"next\":{\"id\":\"1002\",\"direction\":\"2\",\"fromId\":\"1001\",\"blurredImg\":\"file:///next.png\"}}}}");
        LiveTestSupport.playEveryStream(60000);
        Activity activity = LiveTestSupport.openRoom("id", "1001").get();
        LiveTestSupport.idle(2000);
        LiveVerticalViewPager pager = find(activity.getWindow().getDecorView(), LiveVerticalViewPager.class);
        View guide = activity.findViewById(R.id.leplayer_newhand_layout);
        System.out.println("GUIDE " + guide.getVisibility() + " scroll " + pager.isScrollEnabled() + " h " + pager.getHeight() + " sy " + pager.getScrollY());
        guide.performClick();
        System.out.println("GUIDE " + guide.getVisibility() + " scroll " + pager.isScrollEnabled());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View img = pager.getChildAt(i).findViewById(R.id.slide_view_img);
            System.out.println("child " + i + " " + (img == null ? null : ((com.facebook.drawee.view.SimpleDraweeView) img).getController()));
        }
        swipe(pager, 400, 100);
        LiveTestSupport.idle(1000);
        Intent next = shadowOf(activity).getNextStartedActivity();
        System.out.println("NEXT " + next + " " + (next == null ? null : next.getExtras()));
    }
}
