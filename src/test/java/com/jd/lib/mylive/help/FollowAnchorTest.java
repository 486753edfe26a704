/*
 * Tests following the anchor through ViewerRoom, which is built from liveDetail fields and given
 * canned answers for the discoveryFollow request. Each test opens the room, then triggers a follow
 * from the delayed follow dialog, the header button or the replay title button. It then checks the
 * request body, the toast, whether the "pay_attention_to_anchor" chat message went out and whether
 * the follow button hides. The room field is closed in tearDown. isFocus 1 marks a viewer who
 * already follows: no dialog and no header button. In the answers, the msg field decides the
 * outcome: "success" and "hasFollowed" count as followed, and "fail" does not.
 */
package com.jd.lib.mylive.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.view.widget.FollowDialog;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Following the anchor from the follow dialog, the skin header and the replay title. */
@RunWith(RobolectricTestRunner.class)
public class FollowAnchorTest {
    /**
     * A follow answer with code "0" and msg "success", which the room treats as a successful
     * follow.
     */
    static final String FOLLOWED = "{\"code\":\"0\",\"msg\":\"success\"}";
    ViewerRoom room;

    @After
    public void tearDown() throws Exception {
        room.close();
    }

    @Test
    public void theFollowDialogComesAfterPopFollowDelayAndFollowsTheAnchor() throws Exception {
        room = new ViewerRoom("\"status\":1,\"popFollowDelay\":\"3\",\"isFocus\":0");
        room.answer("discoveryFollow", FOLLOWED);
        Activity activity = room.open();
        View headerFollow = activity.findViewById(R.id.leplayer_anchor_layout).findViewById(R.id.leplayer_title_anchor_follow);
        assertTrue(headerFollow.isShown());
        // With popFollowDelay "3" the dialog must not be up yet right after opening. idleUntil
        // then advances the clock until it appears.
        assertFalse(ShadowDialog.getLatestDialog() instanceof FollowDialog);
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof FollowDialog;
            }
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(LiveTestSupport.texts(dialog.getWindow().getDecorView()).contains("Anchor One"));

        dialog.findViewById(R.id.bt_follow_img).performClick();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ViewerRoom.chatGot().contains("pay_attention_to_anchor");
            }
        }));
        // The follow request carries bid 4, action 1 and the anchor's id in authorIDList.
        assertEquals("[{\"bid\":4,\"action\":1,\"authorIDList\":[\"anchor1\"]}]", LiveTestSupport.requests("discoveryFollow").toString());
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        // A successful follow closes the dialog and also hides the header's follow button.
        assertFalse(dialog.isShowing());
        assertFalse(headerFollow.isShown());
    }

    @Test
    public void aFollowedViewerGetsNoDialogAndNoHeaderButton() throws Exception {
        room = new ViewerRoom("\"status\":1,\"popFollowDelay\":\"1\",\"isFocus\":1");
        Activity activity = room.open();
        // Two idle seconds pass the one-second popFollowDelay, so a dialog would have appeared by
        // now if isFocus 1 did not suppress it.
        LiveTestSupport.idle(2000);
        assertFalse(ShadowDialog.getLatestDialog() instanceof FollowDialog);
        assertFalse(activity.findViewById(R.id.leplayer_anchor_layout).findViewById(R.id.leplayer_title_anchor_follow).isShown());
    }

    @Test
    public void theHeaderButtonNeedsLoginAndShowsAFailure() throws Exception {
        room = new ViewerRoom("\"status\":1,\"popFollowDelay\":\"0\",\"isFocus\":0");
        room.answer("discoveryFollow", "{\"code\":\"0\",\"msg\":\"fail\"}");
        Activity activity = room.open();
        View headerFollow = activity.findViewById(R.id.leplayer_anchor_layout).findViewById(R.id.leplayer_title_anchor_follow);
        // The first click runs with no pin and the second with "viewer1". The single request
        // counted below shows that the logged-out click sent nothing.
        System.clearProperty("live.user.pin");
        headerFollow.performClick();
        System.setProperty("live.user.pin", "viewer1");
        headerFollow.performClick();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "关注失败！".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        assertEquals(1, LiveTestSupport.requests("discoveryFollow").size());
        // A "fail" answer leaves the follow button shown and sends no follow message to the chat.
        assertTrue(headerFollow.isShown());
        assertFalse(ViewerRoom.chatGot().contains("pay_attention_to_anchor"));
    }

    @Test
    public void theReplayTitleButtonTakesAlreadyFollowedAsFollowed() throws Exception {
        // Status 3 with a playBack videoUrl opens the replay, whose anchor row lives in the vod
        // layout. That is why open waits on R.id.leplayer_anchor_layout_for_vod.
        room = new ViewerRoom("\"status\":3,\"popFollowDelay\":\"0\",\"isFocus\":0,\"playBack\":{\"videoUrl\":\"http://example.invalid/v.mp4\"}");
        room.answer("discoveryFollow", "{\"code\":\"0\",\"msg\":\"hasFollowed\"}");
        Activity activity = room.open(R.id.leplayer_anchor_layout_for_vod);
        final View titleFollow = activity.findViewById(R.id.leplayer_anchor_layout_for_vod).findViewById(R.id.leplayer_title_anchor_follow);
        assertTrue(titleFollow.isShown());
        titleFollow.performClick();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title button hides only after the answer arrives, so the test waits for it.
                return !titleFollow.isShown();
            }
        }));
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(1, LiveTestSupport.requests("discoveryFollow").size());
    }
}
