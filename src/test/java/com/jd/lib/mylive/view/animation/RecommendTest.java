package com.jd.lib.mylive.view.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.widget.BagTestBase;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J21: the anchor pushes a product card over the chat, and liveDetail's popup SKU bubble; each opens its product. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    static final String STICK = "{\"type\":\"chat_group_message\",\"body\":{\"type\":\"anchor_stick_product\",\"product_id\":\"7001\","
            + "\"product_name\":\"Red shoes\",\"product_mobile_price\":{\"m\":\"59.00\"},\"sort\":\"3\"}}";
    ActivityController<VideoLiveRoomActivity> controller;

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ChatServerStandIn.stop();
        System.clearProperty("live.api.dir");
    }

    static Callable<View> shown(final Activity room, final int id) {
        return new Callable<View>() {
            @Override
            public View call() {
                View view = room.findViewById(id);
                return view != null && view.isShown() ? view : null;
            }
        };
    }

    static View waitFor(final Callable<View> view) throws Exception {
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return view.call() != null;
            }
        }));
        return view.call();
    }

    @Test
    public void thePushedCardAndTheBubbleOpenTheirProducts() throws Exception {
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"pin\":\"anchor1\","
                + "\"popFollowDelay\":\"300\",\"screen\":\"1\",\"isVr\":\"0\",\"mPull\":\"http://example.invalid/live.flv\","
                + "\"popupSku\":{\"sku\":\"8001\",\"price\":\"29.90\",\"sort\":\"2\"}}}");
        ChatServerStandIn.start();
        LiveTestSupport.playEveryStream(600000);
        controller = LiveTestSupport.openRoom("id", "1001");
        final Activity room = controller.get();
        waitFor(shown(room, R.id.leplayer_btn_items));
        assertTrue(LiveTestSupport.idleUntil(BagTestBase.sent("join_live_broadcast")));
        ChatServerStandIn.push(STICK);

        TextView card = (TextView) waitFor(shown(room, R.id.leplayer_recommend_item_price));
        assertEquals("¥59.00", card.getText().toString());
        ((View) card.getParent()).performClick();
        assertEquals("7001", shadowOf(room).getNextStartedActivity().getStringExtra("csku"));
        assertTrue(LiveTestSupport.idleUntil(BagTestBase.sent("viewer_buy_product")));
        // The card leaves by itself after 3 s.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return room.findViewById(R.id.leplayer_recommend_item_price) == null;
            }
        }));

        TextView bubble = (TextView) waitFor(shown(room, R.id.leplayer_bubble_item_price));
        assertEquals("¥29.90", bubble.getText().toString());
        ((View) bubble.getParent()).performClick();
        assertEquals("8001", shadowOf(room).getNextStartedActivity().getStringExtra("csku"));
    }

    @Test
    public void leavingARoomWhileItsCardShowsLeavesTheNextRoomsCardsFree() throws Exception {
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", BagTestBase.DETAIL);
        ChatServerStandIn.start();
        LiveTestSupport.playEveryStream(600000);
        for (int i = 0; i < 2; i++) {
            controller = LiveTestSupport.openRoom("id", "1001");
            Activity room = controller.get();
            waitFor(shown(room, R.id.leplayer_btn_items));
            assertTrue(LiveTestSupport.idleUntil(BagTestBase.sent("join_live_broadcast")));
            ChatServerStandIn.received().clear();
            ChatServerStandIn.push(STICK);
            waitFor(shown(room, R.id.leplayer_recommend_item_price));
            controller.pause().stop().destroy();
            controller = null;
        }
    }
}
