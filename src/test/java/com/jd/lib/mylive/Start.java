package com.jd.lib.mylive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start launcher (not part of the normal test run): Robolectric is the host.
 * mvn -B test -Dtest=Start#demo
 * mvn -B test -Dtest=Start#room -Droom.id=1001 -Droom.liveOrigin=1 -Dlive.api.dir=DIR [-Dlive.chat.script=FILE] [-Drun.seconds=5]
 * -Drun.tap=NAME[,NAME...] then taps the views of these id names. -Drun.log=true prints the logs. The chat server stand-in is started first (it sends the lines of live.chat.script),
 * unless live.chat.locate names another chat server.
 * Every system property room.KEY becomes the string extra KEY of the room's intent; a room the room starts (after a
 * sign-in) reaches it through onNewIntent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void demo() throws Exception {
        run(Robolectric.buildActivity(DemoMainActivity.class), "demo");
    }

    @Test
    public void room() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveRoomActivity.class);
        for (Map.Entry<Object, Object> entry : System.getProperties().entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (key.startsWith("room.")) {
                intent.putExtra(key.substring(5), String.valueOf(entry.getValue()));
            }
        }
        run(Robolectric.buildActivity(VideoLiveRoomActivity.class, intent), "room");
    }

    private static void run(ActivityController<? extends Activity> controller, String name) throws Exception {
        if (Boolean.getBoolean("run.log")) {
            ShadowLog.stream = System.out;
        }
        // The simulated device plays every stream, run.media.ms long.
        LiveTestSupport.playEveryStream(Integer.getInteger("run.media.ms", 600000));
        // The chat server stand-in answers the room's chat, unless live.chat.locate names another server.
        if (System.getProperty("live.chat.locate") == null) {
            ChatServerStandIn.start();
        }
        Activity activity = controller.setup().get();
        long millis = (long) (Double.parseDouble(System.getProperty("run.seconds", "3")) * 1000);
        for (long waited = 0; waited < millis; waited += 50) {
            LiveTestSupport.idle(50);
            // The screen starting itself again (the room after a sign-in) gets the intent through onNewIntent: singleTop.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && activity.getComponentName().equals(next.getComponent())) {
                controller.newIntent(next);
            }
        }
        // -Drun.tap=NAME[,NAME...]: then the user taps the views of these id names, one a second.
        for (String tap : System.getProperty("run.tap", "").split(",")) {
            if (!tap.isEmpty()) {
                activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())).performClick();
                LiveTestSupport.idle(1000);
            }
        }
        System.out.println("=== screen: " + activity.getClass().getSimpleName() + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                System.out.println("=== dialog " + dialog.getClass().getSimpleName());
                print(dialog.getWindow().getDecorView());
            }
        }
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (toast.getView() != null) {
                System.out.println("=== toast view:");
                print(toast.getView());
            }
        }
        System.out.println("=== latest toast: " + ShadowToast.getTextOfLatestToast());
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            // The first drawing starts the images' fade-in; the picture is the drawing half a second later.
            picture(activity);
            LiveTestSupport.idle(500);
            Bitmap bitmap = picture(activity);
            File out = new File("target/screenshots/" + name + ".png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            System.out.println("=== picture: " + out.getAbsolutePath());
        }
    }

    /** The activity's window and, over it, each dialog that shows, placed by its gravity over its dim. */
    private static Bitmap picture(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                View view = dialog.getWindow().getDecorView();
                if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(Color.argb((int) (params.dimAmount * 255), 0, 0, 0));
                }
                Rect frame = new Rect();
                Gravity.apply(params.gravity, view.getWidth(), view.getHeight(), new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        params.x, params.y, frame);
                canvas.save();
                canvas.translate(frame.left, frame.top);
                view.draw(canvas);
                canvas.restore();
            }
        }
        return bitmap;
    }

    private static void print(View view) {
        for (String text : LiveTestSupport.texts(view)) {
            if (text.length() > 0) {
                System.out.println(text);
            }
        }
    }
}
