/*
 * Drives a chat room through incoming chat messages and checks what its views then show. Each test
 * opens a ChatRoom into the shared room field and feeds it messages, either as arguments to open
 * or through ChatServerStandIn.push. It then polls with LiveTestSupport.idleUntil until the
 * expected text or dialog state appears, and tearDown closes the room after every test.
 */
package com.jd.lib.mylive.view.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.jd.lib.mylive.ChatRoom;
import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.weltetia.jdsdk.utils.Md5Encrypt;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the chat brings shows on the skin; live suspend/resume/stop. */
@RunWith(RobolectricTestRunner.class)
public class ChatInboundTest {
    /**
     * Unclosed JSON prefix of a chat_group_message; every use appends its from and body parts and
     * the final closing brace.
     */
    private static final String GROUP = "{\"type\":\"chat_group_message\",";
    /**
     * Set by each test before its checks so tearDown can close it.
     */
    private ChatRoom room;

    @After
    public void tearDown() throws Exception {
        ChatRoom.close(room);
    }

    /** The room shows this text. */
    private Callable<Boolean> shows(final String text) {
        // Polled by idleUntil; reads the room's texts afresh on each call, so text that arrives
        // later is seen.
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return room.texts().contains(text);
            }
        };
    }

    @Test
    public void commentsNoticeViewerCountAndAvatarsShowOnTheSkin() throws Exception {
        // Message strings follow the empty second argument, one of them not JSON at all, which
        // must not stop the ones after it. The "Me" message carries the MD5 of the viewer's own id
        // "viewer1" as its pinmd5, marking it as the viewer's own.
        room = ChatRoom.open("viewer1", "", "not json",
                GROUP + "\"from\":{\"pinmd5\":\"abc\"},\"body\":{\"type\":\"viewer_send_message\",\"nickName\":\"Bob\",\"content\":\"hello room\",\"plus\":\"0\",\"extraTag\":\"0\"}}",
                GROUP + "\"from\":{\"pinmd5\":\"" + Md5Encrypt.md5("viewer1") + "\"},\"body\":{\"type\":\"viewer_send_message\",\"nickName\":\"Me\",\"content\":\"my echo\"}}",
                GROUP + "\"body\":{\"type\":\"anchor_send_message\",\"nickName\":\"Anchor\",\"content\":\"welcome all\"}}",
                GROUP + "\"body\":{\"type\":\"anchor_send_notice\",\"content\":\"Sale at 8pm\"}}",
                GROUP + "\"body\":{\"type\":\"viewer_head_picture\",\"pictures\":[{\"imgurl\":\"http://a.invalid/1.png\"},{\"imgurl\":\"http://a.invalid/2.png\"}]}}",
                "{\"type\":\"get_statistics_result\",\"body\":{\"total_viwer\":\"12345\"}}");
        // Waits on the effect of the last message before reading the rest; 12345 viewers shows as
        // 1.23万人, i.e. 12345 / 10000 = 1.2345 cut to two decimals.
        assertTrue(LiveTestSupport.idleUntil(shows("1.23万人")));
        List<String> texts = room.texts();
        assertTrue(texts.toString(), texts.contains("Bob：hello room"));
        assertTrue(texts.contains("Anchor：welcome all"));
        assertFalse("own messages are echoed locally, not again", texts.contains("Me：my echo"));
        assertTrue(texts.contains("Sale at 8pm"));
        assertTrue(texts.contains("1.23万人"));
        // The avatar message carried two picture URLs; the checks expect the icon at index 1
        // visible and the one at index 2 gone.
        ViewGroup icons = (ViewGroup) room.activity().findViewById(R.id.leplayer_audience_icon_layout);
        assertEquals(ViewGroup.VISIBLE, icons.getChildAt(1).getVisibility());
        assertEquals(ViewGroup.GONE, icons.getChildAt(2).getVisibility());
    }

    @Test
    public void aSuspendedLiveAsksToWaitUntilItResumes() throws Exception {
        room = ChatRoom.open("viewer1", "");
        ChatServerStandIn.push(GROUP + "\"body\":{\"type\":\"suspend_live_broadcast\"}}");
        // The suspend message must have brought up this retry dialog; it is kept so its showing
        // state can be polled after resume.
        final Dialog dialog = LiveTestSupport.dialogWith("主播正在路上，刷新看看");
        assertNotNull(dialog);

        ChatServerStandIn.push(GROUP + "\"body\":{\"type\":\"resume_live_broadcast\"}}");
        // Resume must dismiss that same dialog, not just show another view.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !dialog.isShowing();
            }
        }));
    }

    @Test
    public void aStoppedLiveShowsItsEnd() throws Exception {
        room = ChatRoom.open("viewer1", "");
        // The stop message alone must bring up the end text; the room's texts go into the failure
        // message.
        ChatServerStandIn.push(GROUP + "\"body\":{\"type\":\"stop_live_broadcast\"}}");
        assertTrue(room.texts().toString(), LiveTestSupport.idleUntil(shows("直播结束啦")));
    }
}
