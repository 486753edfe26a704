/*
 * Shared setup for tests of a live room's product bag. setUp writes liveDetail and liveCartDetail
 * answers, lets streams play, starts ChatServerStandIn and registers an Events collector on the
 * default EventBus, and tearDown undoes these. Subclasses call openRoom, tapCart or openBag, each
 * building on the one before, and wait with LiveTestSupport.idleUntil on the static Callable
 * factories for texts, views, toasts and outgoing chat messages. Other test classes use the static
 * helpers and DETAIL without this class's setup.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.holder.BannerViewHolder;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A room with the chat stand-in, answers for liveDetail and liveCartDetail, and its product bag opened from the cart button. */
public abstract class BagTestBase {
    /**
     * Live detail (status 1) for room 1001 with a pull stream; it holds "}}" only at its end, so
     * callers can replace that to append fields.
     */
    public static final String DETAIL = "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"title\":\"Sale\",\"pin\":\"anchor1\",\"popFollowDelay\":\"300\","
            + "\"screen\":\"1\",\"isVr\":\"0\",\"mPull\":\"http://example.invalid/live.flv\"}}";
    /**
     * Cart with one shop, one activity item and one SKU, 7001 "Red shoes", whose title openBag
     * waits for.
     */
    public static final String CART = "{\"code\":\"0\",\"data\":{\"status\":1,"
            + "\"shop\":{\"shopId\":\"88\",\"name\":\"Good Shop\",\"followed\":0,\"jump\":{\"des\":\"jshopMain\",\"params\":{\"shopId\":\"88\"}}},"
            + "\"activity\":{\"items\":[{\"type\":4,\"desc\":\"key9_act1_b2\",\"jump\":{\"des\":\"coupon\"}}]},"
            + "\"skuList\":[{\"skuId\":\"7001\",\"spuId\":\"s7001\",\"venderId\":\"v5\",\"title\":\"Red shoes\",\"price\":\"99.00\","
            + "\"jump\":{\"des\":\"productDetail\",\"params\":{\"skuId\":\"7001\",\"url\":\"http://example.invalid/item/7001\"}}}]}}";

    /**
     * Collects the LiveEvents posted while a test runs; registered in setUp and unregistered in
     * tearDown.
     */
    public final Events events = new Events();
    public File api;
    public ActivityController<VideoLiveRoomActivity> controller;
    public Activity room;

    @Before
    public void setUp() throws Exception {
        api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", DETAIL);
        LiveTestSupport.answer(api, "liveCartDetail", CART);
        LiveTestSupport.playEveryStream(600000);
        ChatServerStandIn.start();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(events);
        LiveTestSupport.close(controller);
        ChatServerStandIn.stop();
    }

    /** Opens the room and waits for its chat and skin. */
    public void openRoom() throws Exception {
        // Opens room 1001 against the answers written in setUp, then waits until the chat join is
        // sent and the cart button shows, so later taps and pushes land in a ready room.
        controller = LiveTestSupport.openRoom("id", "1001");
        room = controller.get();
        assertTrue(LiveTestSupport.idleUntil(sent("join_live_broadcast")));
        assertTrue(LiveTestSupport.idleUntil(shown(room, R.id.leplayer_btn_items, true)));
    }

    /** openRoom, then taps the cart button. */
    public Dialog tapCart() throws Exception {
        openRoom();
        room.findViewById(R.id.leplayer_btn_items).performClick();
        // The bag is taken as the latest dialog right after the tap, so the tap must have shown it
        // by then.
        return ShadowDialog.getLatestDialog();
    }

    /** tapCart, then waits for the goods. */
    public Dialog openBag() throws Exception {
        final Dialog bag = tapCart();
        // Waits for the SKU title from CART, which shows once the goods have loaded.
        assertTrue(LiveTestSupport.idleUntil(shows(bag, "Red shoes")));
        return bag;
    }

    public static Callable<Boolean> shows(final Dialog bag, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches the dialog's whole window, list rows included.
                return LiveTestSupport.texts(bag.getWindow().getDecorView()).contains(text);
            }
        };
    }

    /** Whether the view with this id is on screen (or, for false, not there at all). */
    public static Callable<Boolean> shown(final Activity room, final int id, final boolean shown) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Looked up on each poll, so a view added or removed later is seen.
                View view = room.findViewById(id);
                // For true the view must exist and be shown with its ancestors (View.isShown); for
                // false it must be gone from the hierarchy, and a view that is only hidden does
                // not count.
                return shown ? view != null && view.isShown() : view == null;
            }
        };
    }

    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts; an earlier one with this text no longer matches
                // once a newer toast is shown.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    public static Callable<Boolean> sent(final String type) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans every message the chat server has received so far; one holding
                // "type":"<type>" at any depth is enough, e.g. sent("join_live_broadcast") matches
                // any message containing "type":"join_live_broadcast".
                for (String message : ChatServerStandIn.received()) {
                    if (message.contains("\"type\":\"" + type + "\"")) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    /** The params of the last request for functionId that HttpGroup logged. */
    public static String requested(String functionId) {
        List<String> all = LiveTestSupport.requests(functionId);
        // Empty string when nothing was logged for functionId, otherwise the last entry.
        return all.isEmpty() ? "" : all.get(all.size() - 1);
    }

    /** The first view under view of this type with this text (any text: null). */
    public static View find(View view, Class<?> type, String text) {
        // Depth-first, preorder: the view is checked before its children and the first match in
        // child order wins. When text is given, type must be TextView or a subclass of it for the
        // cast to hold.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the text. */
    public static View row(Dialog bag, String text) {
        View view = find(bag.getWindow().getDecorView(), TextView.class, text);
        // Climbs from the TextView up to the RecyclerView's direct child; the text must be found
        // and must sit inside a RecyclerView row.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first image of the banner row. */
    public static View bannerItem(Dialog bag) {
        // Takes the first RecyclerView in the window; only its attached children are checked, so
        // the banner row must be laid out, otherwise null.
        RecyclerView list = (RecyclerView) find(bag.getWindow().getDecorView(), RecyclerView.class, null);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof BannerViewHolder) {
                return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            }
        }
        return null;
    }

    /** The LiveEvents posted. */
    public static final class Events {
        /**
         * Copy-on-write, so an event added from another thread while last iterates does not
         * disturb the loop.
         */
        final List<LiveEvent> posted = new CopyOnWriteArrayList<LiveEvent>();

        /**
         * Called by EventBus for each LiveEvent posted while registered.
         */
        public void onEvent(LiveEvent event) {
            posted.add(event);
        }

        /** The last event of this type, or null. */
        public LiveEvent last(String type) {
            // Overwritten on every match, so the latest matching event wins; stays null when none
            // matched.
            LiveEvent last = null;
            for (LiveEvent event : posted) {
                if (type.equals(event.getType())) {
                    last = event;
                }
            }
            return last;
        }
    }
}
