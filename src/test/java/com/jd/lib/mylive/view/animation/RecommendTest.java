/*
 * Checks the product card the anchor pushes over the chat and the SKU bubble that liveDetail's
 * popupSku brings, in live and replay rooms. open answers liveDetail with the given JSON, starts
 * ChatServerStandIn and opens room 1001; for a live detail it also waits for the cart button and
 * the join_live_broadcast message, so pushed messages reach a joined room. Tapping a card or
 * bubble must start an activity whose csku extra is the product id.
 */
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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The anchor pushes a product card over the chat, and liveDetail's popup SKU bubble; each opens its product. */
@RunWith(RobolectricTestRunner.class)
public class RecommendTest {
    /**
     * anchor_stick_product message for product 7001 priced 59.00, shown as ¥59.00 on the card.
     */
    static final String STICK = "{\"type\":\"chat_group_message\",\"body\":{\"type\":\"anchor_stick_product\",\"product_id\":\"7001\","
            + "\"product_name\":\"Red shoes\",\"product_mobile_price\":{\"m\":\"59.00\"},\"sort\":\"3\"}}";
    /**
     * Ends in three closing braces: put after a comma where a detail's last "}}" was, it closes
     * popupSku, data and the outer object.
     */
    static final String POPUP_SKU = "\"popupSku\":{\"sku\":\"8001\",\"price\":\"29.90\",\"sort\":\"2\"}}}";
    /**
     * Set to null by the test that destroys its own rooms.
     */
    ActivityController<VideoLiveRoomActivity> controller;

    @After
    public void tearDown() throws Exception {
        LiveTestSupport.close(controller);
        ChatServerStandIn.stop();
    }

    /** Opens the room with this liveDetail; a live room's chat is joined before it returns. */
    Activity open(String detail) throws Exception {
        LiveTestSupport.answer(LiveTestSupport.answers(), "liveDetail", detail);
        LiveTestSupport.playEveryStream(600000);
        ChatServerStandIn.start();
        controller = LiveTestSupport.openRoom("id", "1001");
        Activity room = controller.get();
        // Only a live detail (status 1) has a chat to join; for a replay (status 3) the waits are
        // skipped.
        if (detail.contains("\"status\":1")) {
            waitFor(room, R.id.leplayer_btn_items);
            assertTrue(LiveTestSupport.idleUntil(BagTestBase.sent("join_live_broadcast")));
        }
        return room;
    }

    /**
     * Waits until the view is on screen and returns it; the id must name a TextView.
     */
    static TextView waitFor(Activity room, int id) throws Exception {
        assertTrue(LiveTestSupport.idleUntil(BagTestBase.shown(room, id, true)));
        return room.findViewById(id);
    }

    @Test
    public void thePushedCardAndTheBubbleOpenTheirProducts() throws Exception {
        // DETAIL holds "}}" only at its end, so the replace reopens data and makes popupSku its
        // last field.
        Activity room = open(BagTestBase.DETAIL.replace("}}", "," + POPUP_SKU));
        ChatServerStandIn.push(STICK);
        TextView card = waitFor(room, R.id.leplayer_recommend_item_price);
        assertEquals("¥59.00", card.getText().toString());
        ((View) card.getParent()).performClick();
        // getNextStartedActivity takes the intent off the queue, so the bubble's check later sees
        // the bubble's own intent.
        assertEquals("7001", shadowOf(room).getNextStartedActivity().getStringExtra("csku"));
        assertTrue(LiveTestSupport.idleUntil(BagTestBase.sent("viewer_buy_product")));
        // The card leaves by itself after 3 s.
        assertTrue(LiveTestSupport.idleUntil(BagTestBase.shown(room, R.id.leplayer_recommend_item_price, false)));

        // The bubble is checked only after the card has gone.
        TextView bubble = waitFor(room, R.id.leplayer_bubble_item_price);
        assertEquals("¥29.90", bubble.getText().toString());
        ((View) bubble.getParent()).performClick();
        assertEquals("8001", shadowOf(room).getNextStartedActivity().getStringExtra("csku"));
    }

    @Test
    public void leavingARoomWhileItsCardShowsLeavesTheNextRoomsCardsFree() throws Exception {
        // Two rounds: the second room's card must still show although the first room was torn down
        // while its card was up. Clearing received keeps round two's join wait from matching round
        // one's message.
        for (int i = 0; i < 2; i++) {
            ChatServerStandIn.received().clear();
            Activity room = open(BagTestBase.DETAIL);
            ChatServerStandIn.push(STICK);
            waitFor(room, R.id.leplayer_recommend_item_price);
            // Tears the room down while its card shows; nulled so tearDown does not close it
            // again.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void theReplaysBubbleOpensItsProduct() throws Exception {
        // Replay detail, status 3, with a playBack video and the same popupSku.
        Activity room = open("{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":3,\"pin\":\"anchor1\",\"popFollowDelay\":\"300\","
                + "\"screen\":\"0\",\"isVr\":\"0\",\"playBack\":{\"videoUrl\":\"http://example.invalid/v.mp4\"}," + POPUP_SKU);
        ((View) waitFor(room, R.id.leplayer_bubble_item_price).getParent()).performClick();
        assertEquals("8001", shadowOf(room).getNextStartedActivity().getStringExtra("csku"));
    }
}
