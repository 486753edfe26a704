/*
 * Robolectric tests of the live room's reward dialog. Each test writes canned API answers through
 * LiveTestSupport and opens room 1001 with openRoom. It then taps the reward button through
 * openDialog and waits for the dialog's views with shown. Results are checked through toasts,
 * on-screen texts, the messages ChatServerStandIn received, and the count of liveGiftReward
 * requests that sent reads from the HttpGroup log. The tests share the live.user.pin and
 * live.api.dir system properties and the chat server, and tearDown resets them so each test starts
 * clean.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;


import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Send a gift from the room's reward button. */
@RunWith(RobolectricTestRunner.class)
public class RewardDialogTest {
    /**
     * Both tests load this liveDetail answer for room 1001; openRoom waits for its reward button.
     */
    static final String ROOM = "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"title\":\"Sale\",\"authorId\":\"anchor1\","
            + "\"style\":0,\"popFollowDelay\":\"5\",\"isVr\":\"0\",\"vrType\":\"0\",\"screen\":\"1\",\"mPull\":\"http://example.invalid/live.flv\"}}";

    @After
    public void tearDown() throws Exception {
        ChatServerStandIn.stop();
        System.clearProperty("live.user.pin");
        System.clearProperty("live.api.dir");
    }

    /** Opens room 1001 and waits until its reward button shows. */
    public static ActivityController<VideoLiveRoomActivity> openRoom() throws Exception {
        // Per the replay tests, the argument is each stream's length in milliseconds, so the room
        // plays a ten-minute stream.
        LiveTestSupport.playEveryStream(600000);
        ActivityController<VideoLiveRoomActivity> room = LiveTestSupport.openRoom("id", "1001");
        final VideoLiveRoomActivity activity = room.get();
        // The button shows only once the room has loaded. idleUntil runs the looper until the
        // check holds, and the assert fails the test if it never does.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View button = activity.findViewById(R.id.leplayer_reward_btn);
                return button != null && button.isShown();
            }
        }));
        return room;
    }

    /** Taps the reward button; returns the dialog it shows. */
    static RewardDialog openDialog(VideoLiveRoomActivity activity) {
        activity.findViewById(R.id.leplayer_reward_btn).performClick();
        // The cast assumes the tap showed a dialog and that it is the latest one shown.
        return (RewardDialog) ShadowDialog.getLatestDialog();
    }

    static Callable<Boolean> shown(final RewardDialog dialog, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The id must exist in the dialog, or findViewById returns null and the check
                // throws.
                return dialog.findViewById(id).isShown();
            }
        };
    }

    @Test
    public void sendsTheSelectedGiftWhenTheBonesSuffice() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", ROOM);
        StringBuilder gifts = new StringBuilder();
        // This builds nine gifts with ids 1 to 9. Gift 2 costs 30 and the others cost 6; the comma
        // is left out before the first gift only.
        for (int i = 1; i <= 9; i++) {
            gifts.append(i > 1 ? "," : "").append("{\"id\":").append(i).append(",\"name\":\"gift").append(i)
                    .append("\",\"type\":\"3\",\"status\":1,\"price\":\"").append(i == 2 ? 30 : 6).append("\"}");
        }
        // The balance is 20, which is below gift 2's 30 but covers gift 1's 6.
        LiveTestSupport.answer(api, "liveGiftList", "{\"code\":\"0\",\"coinLeft\":20,\"list\":[" + gifts + "]}");
        // The reply's coinLeft of 14 is the balance of 20 less the cost of 6.
        LiveTestSupport.answer(api, "liveGiftReward", "{\"code\":0,\"subCode\":0,\"coinLeft\":14,\"cost\":6}");
        // The chat server starts before the room opens, so the room's join reaches it.
        ChatServerStandIn.start();
        final VideoLiveRoomActivity activity = openRoom().get();
        // Waiting for the join ensures the reward message checked later comes from a room already
        // in the broadcast.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatServerStandIn.received().toString().contains("join_live_broadcast");
            }
        }));
        final RewardDialog dialog = openDialog(activity);
        assertTrue(LiveTestSupport.idleUntil(shown(dialog, R.id.leplayer_reward_content_layout)));
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.leplayer_reward_gift_viewpager);
        // Nine gifts at eight per page give two pages, with one indicator dot for each page.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, ((ViewGroup) dialog.findViewById(R.id.leplayer_reward_gift_indicator)).getChildCount());
        GridView page = (GridView) pager.getChildAt(0).findViewById(R.id.gridview);
        assertEquals(8, page.getAdapter().getCount());
        // The looper runs a while before any grid cell is tapped.
        LiveTestSupport.idle(200);

        // Cell 1 is gift 2. Its price of 30 exceeds the balance of 20, so the shortage toast shows
        // and no request with giftId 1 is made.
        page.getChildAt(1).performClick();
        dialog.findViewById(R.id.leplayer_reward_send_gift_btn).performClick();
        assertEquals("您的骨头不足，请补钙！", ShadowToast.getTextOfLatestToast());

        // Cell 0 is gift 1, priced 6, which is within the balance of 20.
        page.getChildAt(0).performClick();
        dialog.findViewById(R.id.leplayer_reward_send_gift_btn).performClick();
        // Both the room's own display of the gift and the reward message sent to the chat server
        // must appear.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LiveTestSupport.texts(activity.getWindow().getDecorView()).contains("神秘观众：我一掷千金，送了主播gift1")
                        && ChatServerStandIn.received().toString().contains("viewer_reward_anchor");
            }
        }));
        // The bones left come in the answer's next post, after the gift's.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "14".equals(((TextView) dialog.findViewById(R.id.leplayer_reward_coin_num)).getText().toString());
            }
        }));
        // With 14 left, gift 1 at 6 can be sent again, so two giftId 1 requests are expected in
        // total.
        dialog.findViewById(R.id.leplayer_reward_send_gift_btn).performClick();
        // This gives the second request time to reach the HttpGroup log before it is counted.
        LiveTestSupport.idle(500);
        assertEquals(2, sent("\"giftId\":1"));

        dialog.findViewById(R.id.leplayer_reward_rule_more).performClick();
        // The rule link's dialog becomes the latest one shown.
        assertTrue(ShadowDialog.getLatestDialog() instanceof RewardRuleDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aFailedListOffersARetryAndAFailedSendLetsTheNextGo() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", ROOM);
        // The reward answer returns code 0 but a non-zero subCode, and every send below expects
        // the failure toast for it. No liveGiftList answer exists yet, so loading the list fails.
        LiveTestSupport.answer(api, "liveGiftReward", "{\"code\":0,\"subCode\":1}");
        RewardDialog dialog = openDialog(openRoom().get());
        // The failed list load shows the exception view with its retry tip.
        assertTrue(LiveTestSupport.idleUntil(shown(dialog, R.id.exception_view)));
        assertTrue(LiveTestSupport.texts(dialog.getWindow().getDecorView()).contains("礼物藏起来了，请刷新后重试~"));

        // The list is answered before the retry tap, so the reload finds it. Rose has a price of 6
        // and lily has none.
        LiveTestSupport.answer(api, "liveGiftList", "{\"code\":\"0\",\"coinLeft\":20,\"list\":[{\"id\":7,\"name\":\"rose\",\"type\":\"1\",\"status\":1,\"price\":\"6\"},"
                + "{\"id\":8,\"name\":\"lily\",\"type\":\"1\",\"status\":1}]}");
        dialog.findViewById(com.weltetia.common.R.id.jd_tip_button).performClick();
        assertTrue(LiveTestSupport.idleUntil(shown(dialog, R.id.leplayer_reward_content_layout)));
        LiveTestSupport.idle(200);
        ViewPager pager = (ViewPager) dialog.findViewById(R.id.leplayer_reward_gift_viewpager);
        ((GridView) pager.getChildAt(0).findViewById(R.id.gridview)).getChildAt(0).performClick();
        // Two sends in a row each get the failure toast, so a failed send does not block the next.
        // The toast is reset first so each wait sees a new one.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            dialog.findViewById(R.id.leplayer_reward_send_gift_btn).performClick();
            assertTrue(LiveTestSupport.idleUntil(BagTestBase.toast("打赏失败，客官请重试！")));
        }
        // Both failed sends still reached the server.
        assertEquals(2, sent("\"giftId\":7"));
        // A refused send (non-zero code) is a failure too.
        LiveTestSupport.answer(api, "liveGiftReward", "{\"code\":2}");
        ShadowToast.reset();
        dialog.findViewById(R.id.leplayer_reward_send_gift_btn).performClick();
        assertTrue(LiveTestSupport.idleUntil(BagTestBase.toast("打赏失败，客官请重试！")));
        // A gift without a price is not sent.
        ((GridView) pager.getChildAt(0).findViewById(R.id.gridview)).getChildAt(1).performClick();
        dialog.findViewById(R.id.leplayer_reward_send_gift_btn).performClick();
        assertEquals("数据有误！", ShadowToast.getTextOfLatestToast());
        // Lily's send stops before any request is made.
        assertEquals(0, sent("\"giftId\":8"));
    }

    /** The liveGiftReward requests the server got whose params hold part. */
    static int sent(String part) {
        // This counts HttpGroup log entries that start with the liveGiftReward request and contain
        // part. Each entry counts at most once.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpGroup")) {
            count += item.msg.startsWith("request liveGiftReward") && item.msg.contains(part) ? 1 : 0;
        }
        return count;
    }
}
