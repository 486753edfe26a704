/*
 * Drives the live quiz in room 1001 under Robolectric. openQuizRoom writes a liveDetail answer and
 * a liveQuizAnswer answer whose feedback is AES-encrypted with KEY, then opens the room. Tests
 * feed quiz events straight into the room's chat listener, reached by reflection, through ask and
 * announce, and click options with choose. Results are read from the latest dialog's texts, the
 * HttpGroup request log, shared preferences and ShareUtil.lastShare.
 */
package com.jd.lib.mylive.qa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.ViewGroup;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.model.entity.qa.WinnerEntity;
import com.jd.lib.mylive.view.animation.SkinTipManager;
import com.weltetia.common.utils.ShareUtil;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The live quiz: question card, committed answer, decrypted feedback, revival, winners, posters. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QuizRoomTest {
    /**
     * Sixteen ASCII characters make a 16-byte AES-128 key; openQuizRoom encrypts the feedback with
     * it, and announce hands it to the room Base64-encoded.
     */
    static final String KEY = "0123456789abcdef";
    /**
     * One chat line: the outer chat_group_message wraps an anchor_post_question body with question
     * id q1, the same id that ask and announce use.
     */
    static final String QUESTION = "{\"type\":\"chat_group_message\",\"body\":{\"type\":\"anchor_post_question\","
            + "\"questionId\":\"q1\",\"question\":\"1+1=?\",\"options\":[\"1\",\"2\",\"3\"]}}";

    File dir;

    @Before
    public void setUp() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        dir = LiveTestSupport.answers();
        LiveTestSupport.playEveryStream(600000);
        // lastShare is cleared so the Shared conditions only see a share made during this test.
        ShareUtil.lastShare = null;
    }

    @After
    public void tearDown() throws Exception {
        ChatServerStandIn.stop();
        System.clearProperty("live.chat.script");
        System.clearProperty("live.api.dir");
        System.clearProperty("live.user.pin");
    }

    @Test
    public void aQuestionFromChatIsAnsweredRevivedAndWon() throws Exception {
        File script = new File(dir, "chat.txt");
        Files.write(script.toPath(), (QUESTION + "\n").getBytes(StandardCharsets.UTF_8));
        System.setProperty("live.chat.script", script.getPath());
        ChatServerStandIn.start();
        // Feedback with useRevival 1 and revivalNum 0 lets the wrong answer below be saved by the
        // one revival card, and isWinner 1 leads to the win text checked later.
        Activity room = openQuizRoom("\"allowedAnswer\":1", "{\"useRevival\":1,\"allowed\":1,\"revivalNum\":0,\"isWinner\":1}");
        assertTrue(LiveTestSupport.idleUntil(new Shows("1+1=?")));
        assertEquals(Arrays.asList("复活卡", "1", "关闭", "1+1=?", "1", "2", "3"), shown());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.count_down_view).isShown());

        // A closed chat reports the quiz messages it brought (3: question) between 1 and 2.
        ChatServerStandIn.dropConnections();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ShadowLog.getLogsForTag("ExceptionReporter").isEmpty();
            }
        }));
        assertEquals("reportLive 731 flag=1 {\"liveId\":\"1001\",\"messageType\":\"132\"}",
                ShadowLog.getLogsForTag("ExceptionReporter").get(0).msg);
        // Option 0 is wrong, because announce marks index 1 as right; the request body carries the
        // 0-based index.
        choose(0);
        assertTrue(requests().contains("\"questionId\":\"q1\",\"answer\":0"));
        announce(room, KEY);
        // With useRevival in the feedback the card count drops to 0, and each option is now
        // followed by its vote share: 5, 90 and 5.
        assertEquals(Arrays.asList("复活卡", "0", "关闭", "1+1=?", "1", "5", "2", "90", "3", "5"), shown());
        assertTrue(LiveTestSupport.texts(room.getWindow().getDecorView()).contains("复活卡 0"));

        // The listener is called directly; the "3" passed here is the number that appears in the
        // win text checked below.
        chat(room).onWinnersAnnounced("100", "元", "5000", "1", "3", "4", new ArrayList<WinnerEntity.Winner>());
        LiveTestSupport.idle(500);
        assertTrue(shown().contains("恭喜您和3位用户均赢得"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_win).performClick();
        assertTrue(LiveTestSupport.idleUntil(new Shared("live_share_success.png")));
        File image = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "image/live_share_success.png");
        assertTrue(image.length() > 0);
    }

    @Test
    public void aWrongAnswerWithoutRevivalEliminatesAndLeavesOnlyWatching() throws Exception {
        // With useRevival 0 the wrong answer is not saved, so the viewer is eliminated and the
        // room id is stored under qa_room_id_weed_out.
        Activity room = openQuizRoom("\"allowedAnswer\":1", "{\"useRevival\":0,\"allowed\":1,\"revivalNum\":1}");
        ask(room);
        choose(0);
        announce(room, KEY);
        assertTrue(shown().contains("很遗憾，您已出局"));
        assertEquals("1001", SharedPreferencesUtil.getString("qa_room_id_weed_out", ""));

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_share_death).performClick();
        assertTrue(LiveTestSupport.idleUntil(new Shared("live_share_invite.png")));
        // After elimination the viewer still sees a question, but clicking an option sends no
        // second liveQuizAnswer request, so the count stays at 1.
        ask(room);
        choose(1);
        assertEquals(1, count(requests(), "request liveQuizAnswer"));
    }

    @Test
    public void theRightAnswerKeepsTheViewerAnswering() throws Exception {
        Activity room = openQuizRoom("\"allowedAnswer\":1", "{\"useRevival\":0,\"allowed\":1,\"revivalNum\":1}");
        ask(room);
        choose(1);
        announce(room, KEY);
        assertFalse(shown().contains("很遗憾，您已出局"));
        ask(room);
        choose(2);
        assertEquals(2, count(requests(), "request liveQuizAnswer"));
    }

    @Test
    public void anUnansweredQuestionIsNotJudgedByTheAnswerBefore() throws Exception {
        Activity room = openQuizRoom("\"allowedAnswer\":1", "{\"useRevival\":0,\"allowed\":1,\"revivalNum\":1}");
        ask(room);
        choose(1);
        announce(room, KEY);
        ask(room);
        // The second q1 is announced with index 2 as right while the viewer has not answered it;
        // the earlier answer 1 must not be judged against it.
        announce(room, KEY, 2);
        assertFalse(shown().contains("很遗憾，您已出局"));
        assertEquals("", SharedPreferencesUtil.getString("qa_room_id_weed_out", ""));
    }

    @Test
    public void aViewerWhoDidNotWinSeesTheWinnersList() throws Exception {
        Activity room = openQuizRoom("\"allowedAnswer\":1,\"quizRankDesc\":\"全部获奖名单\"", "{\"allowed\":1,\"revivalNum\":1,\"isWinner\":0}");
        ask(room);
        choose(1);
        announce(room, KEY);
        WinnerEntity.Winner winner = new WinnerEntity.Winner();
        winner.name = "alice";
        chat(room).onWinnersAnnounced("100", "元", "5000", "1", "0", "1", new ArrayList<WinnerEntity.Winner>(Arrays.asList(winner)));
        LiveTestSupport.idle(500);
        // A viewer who did not win sees the winners list: alice is shown masked as a***e, and
        // quizRankDesc becomes the button text.
        assertEquals(Arrays.asList("恭喜1位用户赢得奖金!", "a***e", "100元", "全部获奖名单", "关闭"), shown());
    }

    @Test
    public void aResultWhoseKeyDoesNotOpenTheFeedbackNeitherEliminatesNorRevives() throws Exception {
        Activity room = openQuizRoom("\"allowedAnswer\":1", "{\"useRevival\":0,\"allowed\":1,\"revivalNum\":1}");
        ask(room);
        choose(0);
        // This key differs from KEY, so the feedback does not decrypt to its JSON; the revival
        // count stays at 1 and nothing is stored.
        announce(room, "ZmVkY2JhOTg3NjU0MzIxMA==");
        assertFalse(shown().contains("很遗憾，您已出局"));
        assertTrue(LiveTestSupport.texts(room.getWindow().getDecorView()).contains("复活卡 1"));
        assertEquals("", SharedPreferencesUtil.getString("qa_room_id_weed_out", ""));
    }

    @Test
    public void theCardClosesWhenTimeIsUpAndTakesNoLateAnswer() throws Exception {
        Activity room = openQuizRoom("\"allowedAnswer\":1", "{}");
        ask(room);
        Dialog card = ShadowDialog.getLatestDialog();
        // Idles 10.5 s, past the card's countdown, so the card is already closed before the late
        // click.
        LiveTestSupport.idle(10500);
        assertFalse(card.isShowing());
        // choose still clicks an option of the closed card; no request is sent, and its wait ends
        // at once because both counts are 0.
        choose(0);
        assertFalse(requests().contains("liveQuizAnswer"));
    }

    @Test
    public void aLateViewerIsToldOnlyWatchingIsLeftAndCannotAnswer() throws Exception {
        // allowedAnswer 0 together with quizStarted 1 is the late-viewer case: the late notice
        // shows and answers are refused.
        Activity room = openQuizRoom("\"allowedAnswer\":0,\"quizStarted\":1", "{}");
        assertTrue(LiveTestSupport.idleUntil(new Shows("答题已经开始，您迟到了")));
        ask(room);
        choose(0);
        assertFalse(requests().contains("liveQuizAnswer"));
    }

    @Test
    public void theRevivalButtonSharesTheInvitePoster() throws Exception {
        Activity room = openQuizRoom("\"allowedAnswer\":1", "{}");
        room.findViewById(R.id.qa_revival_btn).performClick();
        assertTrue(LiveTestSupport.idleUntil(new Shared("live_share_invite.png")));
    }

    /** Room 1001, live, a quiz with one revival card and share data; the server answers liveQuizAnswer with the feedback encrypted. */
    Activity openQuizRoom(String quiz, String feedback) throws Exception {
        // One 72x128 PNG serves as both the invite poster and the success poster;
        // try-with-resources closes the file before the answer names it.
        String poster = new File(dir, "poster.png").getPath();
        try (FileOutputStream out = new FileOutputStream(poster)) {
            Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // quiz is spliced in between two commas, so it must be one or more fields with no leading
        // or trailing comma.
        LiveTestSupport.answer(dir, "liveDetail", "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"popFollowDelay\":\"100\","
                + "\"mPull\":\"http://live/1001.flv\",\"isQuiz\":1," + quiz + ",\"revivalNum\":1,\"quizShare\":{\"qrCodeUrl\":\"http://qr\","
                + "\"inviteCode\":\"INV1\",\"shareImg\":\"" + poster + "\",\"successShareImg\":\"" + poster + "\"}}}");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        // PKCS5 padding fills out 16-byte blocks: the feedback "{}" is 2 bytes, becomes one
        // 16-byte block and then 24 Base64 characters; NO_WRAP keeps line breaks out of the JSON
        // string.
        String data = Base64.encodeToString(cipher.doFinal(feedback.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        LiveTestSupport.answer(dir, "liveQuizAnswer", "{\"code\":\"0\",\"data\":\"" + data + "\"}");
        Activity room = LiveTestSupport.openRoom("id", "1001").get();
        assertTrue(LiveTestSupport.shows(room, R.id.leplayer_title_layout));
        return room;
    }

    /** The chat listener of the room (what the chat calls on each message). */
    static SkinTipManager chat(Activity room) throws Exception {
        // Reads the private roomPresenter field of the activity, then that object's welcomeTip
        // field; getDeclaredField only looks at the object's own runtime class, so a field
        // declared in a superclass throws NoSuchFieldException.
        return (SkinTipManager) field(field(room, "roomPresenter"), "welcomeTip");
    }

    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    static void ask(Activity room) throws Exception {
        // Every question reuses id q1 with the same options, so a later ask posts q1 again.
        chat(room).onQuestionPosted("q1", "1+1=?", new ArrayList<String>(Arrays.asList("1", "2", "3")));
        LiveTestSupport.idle(200);
    }

    /** The anchor announces option 1 as right, with the votes and the key. */
    static void announce(Activity room, String key) throws Exception {
        announce(room, key, 1);
    }

    static void announce(Activity room, String key, int right) throws Exception {
        // The key goes in Base64-encoded, followed by the right index, the question, the options,
        // the votes as numbers and the same votes as text.
        chat(room).onAnswerAnnounced("q1", Base64.encodeToString(key.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), right, "1+1=?",
                new ArrayList<String>(Arrays.asList("1", "2", "3")), new ArrayList<Integer>(Arrays.asList(5, 90, 5)),
                new ArrayList<String>(Arrays.asList("5", "90", "5")));
        LiveTestSupport.idle(500);
    }

    static void choose(int option) throws Exception {
        ViewGroup options = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.answer_parent);
        // Children of answer_parent are in option order, so option is a 0-based index: 1 is "2".
        options.getChildAt(option).performClick();
        // The feedback that the server answers (on a worker thread) is kept on the main thread.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until each liveQuizAnswer request has a logged commitUserAnswerSuccess;
                // after two answered questions it waits for 2 of each, and when a click sends
                // nothing the counts already match.
                return count(ShadowLog.getLogsForTag("LiveQAQaProcess").toString(), "commitUserAnswerSuccess")
                        == count(requests(), "request liveQuizAnswer");
            }
        }));
    }

    static List<String> shown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A missing or closed dialog gives an empty list, so contains checks on it return false.
        return dialog != null && dialog.isShowing() ? LiveTestSupport.texts(dialog.getWindow().getDecorView())
                : new ArrayList<String>();
    }

    static String requests() {
        StringBuilder out = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpGroup")) {
            out.append(item.msg).append('\n');
        }
        return out.toString();
    }

    static int count(String text, String part) {
        // split with limit -1 keeps trailing empty pieces, so pieces minus one counts the matches:
        // "a x b x" split on "x" gives three pieces, so 2 matches, where the default limit would
        // give 1. part is read as a regular expression.
        return text.split(part, -1).length - 1;
    }

    static final class Shows implements Callable<Boolean> {
        final String text;

        Shows(String text) {
            this.text = text;
        }

        @Override
        public Boolean call() {
            return shown().contains(text);
        }
    }

    static final class Shared implements Callable<Boolean> {
        final String file;

        Shared(String file) {
            this.file = file;
        }

        @Override
        public Boolean call() {
            // String.valueOf turns a null lastShare into "null", so the check stays false until a
            // share happens; it needs the QRCode channel and an image path ending in the file
            // name.
            return String.valueOf(ShareUtil.lastShare).contains("channels=QRCode, image=") && String.valueOf(ShareUtil.lastShare).endsWith(file + "}");
        }
    }
}
