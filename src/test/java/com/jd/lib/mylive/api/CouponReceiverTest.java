/*
 * Drives receiveCoupon through the bag dialog and through the coupon overlay the anchor pushes
 * over chat, using helpers inherited from BagTestBase and canned answers in the api folder. grab
 * swaps the stored answer, clears earlier toasts, taps the bag's coupon and waits for the expected
 * toast.
 */
package com.jd.lib.mylive.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.view.widget.BagTestBase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Grabbing a coupon (receiveCoupon): each processStatus in the bag, and the coupon the anchor pushes. */
@RunWith(RobolectricTestRunner.class)
public class CouponReceiverTest extends BagTestBase {

    @Test
    public void eachAnswerOfTheBagsCouponShowsItsOutcome() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        Dialog bag = openBag();
        grab(bag, "{\"processStatus\":14,\"desc\":\"您已领取过\"}", "您已领取过");
        // After processStatus 14 the bag's banner item is expected at half opacity.
        assertEquals(0.5f, bannerItem(bag).getAlpha(), 0f);
        grab(bag, "{\"processStatus\":17,\"desc\":\"已抢光\"}", "已抢光");
        grab(bag, "{\"processStatus\":3,\"desc\":\"活动未开始\"}", "活动未开始");
        // null deletes receiveCoupon.json, so the server has no answer and the generic failure
        // toast is expected.
        grab(bag, null, "领取失败");
        // None of the four outcomes above may raise the viewer-get-coupon event.
        assertNull(events.last("EVENTTYPE_VIEWER_GET_COUPON"));
        // desc "key9_act1_b2": coupon key9, act "b2,act1,1".
        assertTrue(requested("receiveCoupon").contains("\"couponId\":\"key9\""));
        assertTrue(requested("receiveCoupon").contains("\"act\":\"b2,act1,1\""));
    }

    @Test
    public void theAnchorsCouponIsGrabbedFromItsOverlay() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        // The answer is stored before the room opens, so the overlay's grab receives it and its
        // desc becomes the toast checked below.
        LiveTestSupport.answer(api, "receiveCoupon", "{\"processStatus\":999,\"desc\":\"领取成功\"}");
        openRoom();
        // Pushed as a group chat message whose body type marks it as the anchor's coupon
        // recommendation; the quota, couponId and act are what the overlay and request must carry.
        ChatServerStandIn.push("{\"type\":\"chat_group_message\",\"body\":{\"type\":\"anchor_recommend_coupon\",\"quota\":\"满100可用\","
                + "\"denomination\":\"10\",\"couponId\":\"c7\",\"act\":\"a7\"}}");
        assertTrue(LiveTestSupport.idleUntil(shown(room, R.id.leplayer_recommend_coupon_quota, true)));
        TextView quota = room.findViewById(R.id.leplayer_recommend_coupon_quota);
        assertEquals("满100可用", quota.getText().toString());
        ((View) quota.getParent().getParent()).performClick();
        // Tapping the overlay must make the client send a viewer_get_coupon chat message.
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_get_coupon")));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // The request must carry the pushed couponId, not one from the bag.
        assertTrue(requested("receiveCoupon").contains("\"couponId\":\"c7\""));
        // The coupon leaves by itself after 3 s.
        assertTrue(LiveTestSupport.idleUntil(shown(room, R.id.leplayer_recommend_coupon_quota, false)));
    }

    /** Taps the bag's coupon with the server answering answer (null: no answer) and waits for the toast. */
    void grab(Dialog bag, String answer, String toast) throws Exception {
        // Deleting the file rather than writing an empty one leaves the server with no answer at
        // all.
        if (answer == null) {
            new File(api, "receiveCoupon.json").delete();
        } else {
            LiveTestSupport.answer(api, "receiveCoupon", answer);
        }
        // Without the reset, the wait below could match a toast left by the previous grab.
        ShadowToast.reset();
        bannerItem(bag).performClick();
        assertTrue(LiveTestSupport.idleUntil(toast(toast)));
    }
}
