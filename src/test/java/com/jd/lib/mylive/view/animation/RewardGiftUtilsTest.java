package com.jd.lib.mylive.view.animation;

import static com.jd.lib.mylive.view.widget.BagTestBase.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.jd.lib.mylive.ChatRoom;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.widget.RewardDialogTest;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Bones are earned by watching (per giftConfig interval, while the live is seen and runs), sharing and following. */
@RunWith(RobolectricTestRunner.class)
public class RewardGiftUtilsTest {
    static final String ROOM = "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"title\":\"Sale\",\"authorId\":\"anchor1\","
            + "\"style\":0,\"popFollowDelay\":\"5\",\"isVr\":\"0\",\"vrType\":\"0\",\"screen\":\"1\",\"mPull\":\"http://example.invalid/live.flv\","
            + "\"giftConfig\":[{\"type\":0,\"allowed\":1,\"interval\":3,\"cost\":1,\"max\":5},{\"type\":1,\"allowed\":1,\"cost\":2,\"max\":4},"
            + "{\"type\":2,\"allowed\":1,\"cost\":3,\"max\":1}]}}";

    static final String GROUP = "{\"type\":\"chat_group_message\",\"body\":{\"type\":";

    @After
    public void tearDown() throws Exception {
        ChatServerStandIn.stop();
        System.clearProperty("live.user.pin");
        System.clearProperty("live.api.dir");
    }

    /** The requests the server got for functionId whose params hold part. */
    static int requests(String functionId, String part) {
        int count = 0;
        for (String params : LiveTestSupport.requests(functionId)) {
            count += params.contains(part) ? 1 : 0;
        }
        return count;
    }

    /** The server got count watch requests. */
    static Callable<Boolean> watchRequests(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests("liveGiftEarn", "\"type\":0") >= count;
            }
        };
    }

    /** The room joined its chat count times. */
    static Callable<Boolean> joined(final int count) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatRoom.sent("join_live_broadcast").size() >= count;
            }
        };
    }

    @Test
    public void watchingSharingAndFollowingEarnBones() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", ROOM);
        LiveTestSupport.answer(api, "liveGiftList", "{\"code\":\"0\",\"coinLeft\":10,\"list\":[{\"id\":1,\"name\":\"rose\",\"status\":1,\"price\":\"6\"}]}");
        LiveTestSupport.answer(api, "liveGiftEarn", "{\"code\":0,\"subCode\":0,\"allowed\":1,\"coinLeft\":12}");
        ChatServerStandIn.start();
        ActivityController<VideoLiveRoomActivity> room = RewardDialogTest.openRoom();
        final VideoLiveRoomActivity activity = room.get();
        assertEquals(0, requests("liveGiftEarn", "\"type\":0"));
        assertTrue(LiveTestSupport.idleUntil(watchRequests(1)));
        // The next interval starts with the answer, which can come in the same step as the request; an animation it starts
        // runs to its end within that step and moves the clock along. 2 s stay clear of the next request.
        LiveTestSupport.idle(2000);
        assertEquals(1, requests("liveGiftEarn", "\"type\":0"));
        assertTrue(LiveTestSupport.idleUntil(watchRequests(2)));

        // Watching counts only while the room is seen and its live runs.
        room.pause().stop();
        LiveTestSupport.idle(12000);
        assertEquals(2, requests("liveGiftEarn", "\"type\":0"));
        room.restart().start().resume();
        assertTrue(LiveTestSupport.idleUntil(watchRequests(3)));
        assertTrue(LiveTestSupport.idleUntil(joined(2)));
        ChatServerStandIn.push(GROUP + "\"suspend_live_broadcast\"}}");
        // The suspension comes over the chat; its retry tip tells that it has reached the room.
        assertNotNull(LiveTestSupport.dialogWith("主播正在路上，刷新看看"));
        // An interval that ended before it came has earned; from then on no more.
        int watched = requests("liveGiftEarn", "\"type\":0");
        LiveTestSupport.idle(12000);
        assertEquals(watched, requests("liveGiftEarn", "\"type\":0"));
        ChatServerStandIn.push(GROUP + "\"resume_live_broadcast\"}}");
        assertTrue(LiveTestSupport.idleUntil(watchRequests(watched + 1)));

        // The dialog's rules line tells the earning rules; its coin count follows every earning.
        activity.findViewById(R.id.leplayer_reward_btn).performClick();
        final Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) dialog.findViewById(R.id.leplayer_reward_rule_txt)).getText().toString().startsWith("连续观看3秒得1根");
            }
        }));
        activity.onShareComplete("Wxfriends");
        assertTrue(LiveTestSupport.idleUntil(toast("分享成功！")));
        assertEquals(1, requests("liveGiftEarn", "\"type\":1"));
        // The bones left come in the answer's next post.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "12".equals(((TextView) dialog.findViewById(R.id.leplayer_reward_coin_num)).getText().toString());
            }
        }));

        // The follow is told once the server has answered its earning.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_FOLLOW_ANCHOR", 1));
        assertTrue(LiveTestSupport.idleUntil(toast("关注成功！")));
        assertEquals(1, requests("liveGiftEarn", "\"type\":2"));
    }

    @Test
    public void aFailedWatchEarningIsToldAndRetriedAfterAnotherInterval() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        File api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", ROOM.replace(",{\"type\":2,\"allowed\":1,\"cost\":3,\"max\":1}", ""));
        LiveTestSupport.playEveryStream(600000);
        final VideoLiveRoomActivity activity = LiveTestSupport.openRoom("id", "1001").get();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return requests("liveGiftEarn", "\"type\":0") == 1;
            }
        }));
        assertTrue(LiveTestSupport.idleUntil(toast("补钙失败，请稍后再试！")));
        LiveTestSupport.idle(2500);
        assertEquals(1, requests("liveGiftEarn", "\"type\":0"));
        assertTrue(LiveTestSupport.idleUntil(watchRequests(2)));

        // Without a follow rule a follow earns nothing and is only told.
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_VIEWER_FOLLOW_ANCHOR", 1));
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, requests("liveGiftEarn", "\"type\":2"));
    }
}
