/*
 * Robolectric tests of the viewer comment input, each opening a ChatRoom as a given user with
 * extra liveDetail fields and tapping the comment strip through tapInput. The tests check the
 * popup, the local echo, and the viewer_send_message frames the room records. tapInput must run
 * before send, because send writes into the popup's edit text on the LiveSkinView that tapInput
 * returns. Logged-out and unbound-phone viewers get no popup, so those tests check the login log
 * and the bind-phone dialog instead. The room is kept in a field so tearDown can close it after
 * every test, pass or fail.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jd.lib.mylive.ChatRoom;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.weltetia.common.ui.JDDialog;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Tap the input strip, type, send: local echo and viewer_send_message out; login and bind-phone gates. */
@RunWith(RobolectricTestRunner.class)
public class CommentSendTest {
    /**
     * Set by each test's ChatRoom.open and closed in tearDown, so a room does not outlive its
     * test.
     */
    private ChatRoom room;

    @After
    public void tearDown() throws Exception {
        ChatRoom.close(room);
    }

    /**
     * Clicks the comment strip and lets the main loop run 300 ms so the popup or a gate dialog can
     * appear, then finds the LiveSkinView under the decor view. Its commentPopup stays null when a
     * login or bind-phone gate stopped the tap.
     */
    private LiveSkinView tapInput() {
        room.activity().findViewById(R.id.leplayer_comment_input).performClick();
        LiveTestSupport.idle(300);
        return LiveTestSupport.find(room.activity().getWindow().getDecorView(), LiveSkinView.class);
    }

    /**
     * Sets the text and taps send, then idles 2 s so the local echo and the outgoing chat frame
     * happen before the caller asserts.
     */
    private void send(LiveSkinView skin, String text) {
        skin.commentEdit.setText(text);
        skin.commentSendButton.performClick();
        LiveTestSupport.idle(2000);
    }

    @Test
    public void aTypedCommentEchoesLocallyAndGoesOut() throws Exception {
        room = ChatRoom.open("viewer1", "");
        LiveSkinView skin = tapInput();
        assertTrue(skin.commentPopup.isShowing());
        // The leading and trailing spaces are deliberate: both the echo and the sent content are
        // expected trimmed to "hi there".
        send(skin, " hi there ");
        // The echo puts a nickname label and a full-width colon before the text. The room's texts
        // are passed as the failure message, so a mismatch shows what was on screen.
        assertTrue(room.texts().toString(), room.texts().contains("神秘观众：hi there"));
        assertTrue(room.await("viewer_send_message", 1));
        assertEquals("hi there", ChatRoom.sent("viewer_send_message").get(0).getJSONObject("body").getString("content"));
    }

    @Test
    public void aBlankCommentIsNotSent() throws Exception {
        room = ChatRoom.open("viewer1", "");
        LiveSkinView skin = tapInput();
        // After trimming, only spaces leave nothing, so the popup still closes but no frame goes
        // out.
        send(skin, "   ");
        assertTrue(!skin.commentPopup.isShowing());
        assertEquals(0, ChatRoom.sent("viewer_send_message").size());
    }

    @Test
    public void aCommentIsCutAt100Characters() throws Exception {
        room = ChatRoom.open("viewer1", "");
        // Builds 130 'x' characters by replacing each zero char of a new array. The sent content
        // must be 100 long, so 30 are dropped.
        send(tapInput(), new String(new char[130]).replace('\0', 'x'));
        assertTrue(room.await("viewer_send_message", 1));
        assertEquals(100, ChatRoom.sent("viewer_send_message").get(0).getJSONObject("body").getString("content").length());
    }

    @Test
    public void aLoggedOutViewerIsAskedToLogIn() throws Exception {
        room = ChatRoom.open(null, "");
        // A null user opens the room logged out, so the tap stops before a popup is made and logs
        // once under LoginUserHelper.
        assertNull(tapInput().commentPopup);
        assertEquals(1, ShadowLog.getLogsForTag("LoginUserHelper").size());
    }

    @Test
    public void anUnboundPhoneIsSentToBindItAndCheckedOnReturn() throws Exception {
        // The extra text is appended into the room's liveDetail JSON, so this viewer has bindPhone
        // 0 and a page at which to bind it.
        room = ChatRoom.open("viewer1", ",\"bindPhone\":0,\"bindPhoneUrl\":\"https://bind.invalid/phone\"");
        final LiveSkinView skin = tapInput();
        assertNull(skin.commentPopup);
        JDDialog dialog = (JDDialog) ShadowDialog.getLatestDialog();
        assertEquals(room.activity().getString(R.string.bind_phone), dialog.messageView.getText().toString());
        // Confirming the dialog starts an activity whose data is exactly the bindPhoneUrl.
        dialog.posButton.performClick();
        Intent web = shadowOf(room.activity()).getNextStartedActivity();
        assertEquals("https://bind.invalid/phone", web.getDataString());

        // With liveAudience now answering bindPhone 1, the next tap is expected to open the popup.
        // That may take several loop turns, so the test polls instead of asserting at once.
        LiveTestSupport.answer(room.answers, "liveAudience", "{\"code\":\"0\",\"bindPhone\":\"1\"}");
        tapInput();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return skin.commentPopup != null && skin.commentPopup.isShowing();
            }
        }));
    }

    @Test
    public void aPhoneStillUnboundOnReturnIsAskedAgain() throws Exception {
        room = ChatRoom.open("viewer1", ",\"bindPhone\":0,\"bindPhoneUrl\":\"https://bind.invalid/phone\"");
        tapInput();
        final JDDialog first = (JDDialog) ShadowDialog.getLatestDialog();
        first.posButton.performClick();
        // liveAudience still answers bindPhone 0, so the next tap should raise a fresh dialog
        // rather than a popup. Polling waits until the latest dialog is a different object from
        // first.
        LiveTestSupport.answer(room.answers, "liveAudience", "{\"code\":\"0\",\"bindPhone\":\"0\"}");
        LiveSkinView skin = tapInput();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != first;
            }
        }));
        assertNull(skin.commentPopup);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
