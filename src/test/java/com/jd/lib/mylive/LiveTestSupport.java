package com.jd.lib.mylive;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfoProvider;
import org.robolectric.shadows.util.DataSource;

import de.greenrobot.event.EventBus;

/** What the tests share: server answers in a temp folder, a device that plays every stream, the room started from its intent. */
public final class LiveTestSupport {
    /** liveDetail of live room 1001 "Room one", portrait, its skin right away. */
    public static final String ROOM_ONE = "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"title\":\"Room one\","
            + "\"popFollowDelay\":\"0\",\"screen\":\"1\",\"mPull\":\"http://live.invalid/1001.flv\"}}";
    private static final List<VideoLiveRoomActivity> OPENED = new ArrayList<VideoLiveRoomActivity>();

    private LiveTestSupport() {
    }

    /** A fresh answers folder, set as live.api.dir. */
    public static File answers() throws IOException {
        File dir = Files.createTempDirectory("live-api").toFile();
        System.setProperty("live.api.dir", dir.getAbsolutePath());
        return dir;
    }

    /** The server's answer to functionId: {"code":"0", ...json}. */
    public static void answer(File dir, String functionId, String json) throws IOException {
        Files.write(new File(dir, functionId + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Every stream plays for durationMs; its first frame shows after 200 ms. */
    public static void playEveryStream(final int durationMs) {
        ShadowMediaPlayer.setMediaInfoProvider(new MediaInfoProvider() {
            @Override
            public MediaInfo get(DataSource dataSource) {
                MediaInfo info = new MediaInfo(durationMs, 100);
                info.scheduleInfoAtOffset(200, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                return info;
            }
        });
    }

    /**
     * Starts the room as the host does, with extras "key", "value", ... . Rooms that earlier tests left open (their
     * Android environment is gone) are taken off the event bus, so they hear none of this room's events.
     */
    public static ActivityController<VideoLiveRoomActivity> openRoom(String... extras) {
        for (VideoLiveRoomActivity old : OPENED) {
            if (EventBus.getDefault().isRegistered(old)) {
                EventBus.getDefault().unregister(old);
            }
        }
        OPENED.clear();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoLiveRoomActivity.class);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<VideoLiveRoomActivity> room = Robolectric.buildActivity(VideoLiveRoomActivity.class, intent).setup();
        OPENED.add(room.get());
        return room;
    }

    /** Leaves the room if it opened (for @After) and clears live.api.dir, live.user.pin and live.login.pin. */
    public static void close(ActivityController<?> room) {
        if (room != null) {
            room.pause().stop().destroy();
        }
        System.clearProperty("live.api.dir");
        System.clearProperty("live.user.pin");
        System.clearProperty("live.login.pin");
    }

    /** Runs the main looper (and lets worker threads answer) for the given time. */
    public static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /** Runs the main looper until the condition holds (at most 30 s of real time, 75 s on the looper); returns whether it did. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (Boolean.TRUE.equals(condition.call())) {
                return true;
            }
            sleep(20);
        }
        return false;
    }

    /** Runs the main looper until the activity shows one of the views ids (e.g. once its answers came); returns whether it did. */
    public static boolean shows(final Activity activity, final int... ids) throws Exception {
        return idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int id : ids) {
                    View view = activity.findViewById(id);
                    if (view != null && view.isShown()) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Runs the main looper until a dialog that shows holds the text (e.g. the room's retry tip); returns it, or null. */
    public static Dialog dialogWith(final String text) throws Exception {
        final Dialog[] found = new Dialog[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                        found[0] = dialog;
                        return true;
                    }
                }
                return false;
            }
        });
        return found[0];
    }

    /** The params of each request for functionId the server got (HttpGroup's log), oldest first. */
    public static List<String> requests(String functionId) {
        List<String> out = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("HttpGroup")) {
            if (item.type == Log.INFO && item.msg.startsWith("request " + functionId + " ")) {
                out.add(item.msg.substring(item.msg.indexOf("params=") + 7));
            }
        }
        return out;
    }

    /** The first view under view (depth first, view itself included) of this type, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<String>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
