/*
 * Checks under Robolectric that the application is a LiveApplication registered as the SDK's
 * context, then clicks each demo button and compares the texts of the dialog it shows. The show
 * helper dismisses the previous latest dialog first, so each button's dialog is the newest one,
 * and runs the looper briefly before reading it.
 */
package com.jd.lib.mylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.weltetia.jdsdk.JdSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The module's start: LiveApplication sets up the SDK, the demo screen's buttons show the quiz cards. */
@RunWith(RobolectricTestRunner.class)
public class DemoMainActivityTest {

    @Test
    public void theDemoButtonsShowTheQuizCards() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof LiveApplication);
        assertSame(RuntimeEnvironment.getApplication(), JdSdk.getInstance().getApplicationContext());
        Activity demo = Robolectric.buildActivity(DemoMainActivity.class).setup().get();

        // The list holds the text of each visible TextView, empty ones included, in depth-first
        // order, so the number of entries pins the card's layout as well as its words.
        assertEquals("[复活卡, -, 关闭, , , , ]", show(demo, R.id.STATUS_ANSWER_NORMAL));
        assertEquals("[复活卡, -, 关闭, , , , , , , ]", show(demo, R.id.STATUS_PUBLISH_CORRECT));
        // These cards are checked with contains, so only the quoted phrase has to appear among the
        // texts.
        assertTrue(show(demo, R.id.STATUS_PUBLISH_WRONG_DEATH).contains("很遗憾，您已出局"));
        assertTrue(show(demo, R.id.showLateCard).contains("答题已经开始，您迟到了"));
        assertTrue(show(demo, R.id.showWinCard).contains("恭喜您和位用户均赢得"));
        assertTrue(show(demo, R.id.showFailCard).contains("恭喜位用户赢得奖金!"));
        assertEquals("[, , ]", show(demo, R.id.showAlertCard));
    }

    /** Clicks the demo button and returns the texts of the dialog it shows. */
    static String show(Activity demo, int button) {
        if (ShadowDialog.getLatestDialog() != null) {
            ShadowDialog.getLatestDialog().dismiss();
        }
        demo.findViewById(button).performClick();
        // 100 ms of looper time lets posted work run before the dialog is read.
        LiveTestSupport.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If the click showed nothing, getLatestDialog is null and this line throws instead of
        // asserting.
        assertTrue(dialog.isShowing());
        return LiveTestSupport.texts(dialog.getWindow().getDecorView()).toString();
    }
}
