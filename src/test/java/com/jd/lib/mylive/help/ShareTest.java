/*
 * Tests sharing the room. ShareUtil.lastShare records the last share request and is reset in
 * setUp, before each test builds a ViewerRoom from LIVE. The first test shares from the title
 * button, checks the ShareInfo fields, completes the share, and waits for the "viewer_share_live"
 * chat message and the success toast. The second makes the viewer a guest, has the chat deliver
 * the anchor's share request, leaves and returns, then finds and clicks the view that slid in.
 * tearDown closes the room.
 */
package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.common.entity.ShareInfo;
import com.weltetia.common.utils.ShareUtil;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sharing the room from the title button and at the anchor's request; a completed share. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * isFocus 1 keeps the follow dialog away. shareInfo supplies the title, content, url and icon
     * that the share is built from.
     */
    static final String LIVE = "\"status\":1,\"popFollowDelay\":\"0\",\"isFocus\":1,\"shareInfo\":{\"title\":\"Share title\","
            + "\"content\":\"Share content\",\"url\":\"http://share.example/live?id=1001\",\"avatar\":\"http://img.example/a.png\"}";
    ViewerRoom room;

    @Before
    public void setUp() throws Exception {
        ShareUtil.lastShare = null;
        room = new ViewerRoom(LIVE);
    }

    @After
    public void tearDown() throws Exception {
        room.close();
    }

    @Test
    public void theTitleButtonSharesTheRoomAndACompletedShareIsToldToTheChat() throws Exception {
        Activity activity = room.open();
        activity.findViewById(R.id.leplayer_share_btn).performClick();
        ShareInfo info = ShareUtil.lastShare;
        assertEquals("Share title", info.title);
        assertEquals("Share content", info.summary);
        assertEquals("http://img.example/a.png", info.iconUrl);
        // For a logged-in viewer the url gets sharer and user parameters joined with "&", because
        // the url already has a query.
        assertEquals("http://share.example/live?id=1001&sharer=Bob&user=RNy2anm02uPUdjSLr7yLJA%3D%3D", info.url);
        assertEquals("Wxfriends,Wxmoments,Sinaweibo,QQfriends,QQzone", info.channels);

        ((VideoLiveRoomActivity) activity).onShareComplete("Wxfriends");
        LiveTestSupport.idle(1500);
        // The success toast is not shown on completion alone; it is checked only after the chat
        // has received the share message.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ViewerRoom.chatGot().contains("viewer_share_live");
            }
        }));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAnchorsShareRequestSlidesInAButtonThatSharesAsAGuest() throws Exception {
        // With no pin the viewer is a guest, and the share url below carries no sharer parameters.
        System.clearProperty("live.user.pin");
        final Activity activity = room.open();
        ViewerRoom.chatSends("{\"type\":\"chat_group_message\",\"body\":{\"type\":\"anchor_ask_share\"}}");
        // The slid-in button is looked for only after the room has been left and returned to.
        room.leaveAndReturn();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shareEntry(activity.getWindow().getDecorView()) != null;
            }
        }));
        shareEntry(activity.getWindow().getDecorView()).performClick();
        LiveTestSupport.idle(100);
        assertEquals("http://share.example/live?id=1001", ShareUtil.lastShare.url);
    }

    /** The shown view that the anchor's share request slid in (its click listener is ShareEntry's). */
    static View shareEntry(View view) {
        View.OnClickListener listener = shadowOf(view).getOnClickListener();
        if (view.getVisibility() == View.VISIBLE && listener != null && listener.getClass().getSimpleName().equals("ShareEntryClickListener")) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = shareEntry(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
