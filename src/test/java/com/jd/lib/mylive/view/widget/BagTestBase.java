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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A room with the chat stand-in, answers for liveDetail and liveCartDetail, and its product bag opened from the cart button. */
public abstract class BagTestBase {
    public static final String DETAIL = "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"title\":\"Sale\",\"pin\":\"anchor1\",\"popFollowDelay\":\"300\","
            + "\"screen\":\"1\",\"isVr\":\"0\",\"mPull\":\"http://example.invalid/live.flv\"}}";
    public static final String CART = "{\"code\":\"0\",\"data\":{\"status\":1,"
            + "\"shop\":{\"shopId\":\"88\",\"name\":\"Good Shop\",\"followed\":0,\"jump\":{\"des\":\"jshopMain\",\"params\":{\"shopId\":\"88\"}}},"
            + "\"activity\":{\"items\":[{\"type\":4,\"desc\":\"key9_act1_b2\",\"jump\":{\"des\":\"coupon\"}}]},"
            + "\"skuList\":[{\"skuId\":\"7001\",\"spuId\":\"s7001\",\"venderId\":\"v5\",\"title\":\"Red shoes\",\"price\":\"99.00\","
            + "\"jump\":{\"des\":\"productDetail\",\"params\":{\"skuId\":\"7001\",\"url\":\"http://example.invalid/item/7001\"}}}]}}";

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
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ChatServerStandIn.stop();
        System.clearProperty("live.api.dir");
        System.clearProperty("live.user.pin");
    }

    /** Opens the room, waits for its chat and skin, and taps the cart button. */
    public Dialog tapCart() throws Exception {
        controller = LiveTestSupport.openRoom("id", "1001");
        room = controller.get();
        assertTrue(LiveTestSupport.idleUntil(sent("join_live_broadcast")));
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return room.findViewById(R.id.leplayer_btn_items) != null;
            }
        }));
        room.findViewById(R.id.leplayer_btn_items).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** tapCart, then waits for the goods. */
    public Dialog openBag() throws Exception {
        final Dialog bag = tapCart();
        assertTrue(LiveTestSupport.idleUntil(shows(bag, "Red shoes")));
        return bag;
    }

    public static Callable<Boolean> shows(final Dialog bag, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LiveTestSupport.texts(bag.getWindow().getDecorView()).contains(text);
            }
        };
    }

    public static Callable<Boolean> sent(final String type) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (String message : ChatServerStandIn.received()) {
                    if (message.contains("\"type\":\"" + type + "\"")) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The list row holding the text. */
    public static View row(Dialog bag, String text) {
        View view = find(bag.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The first image of the banner row. */
    public static View bannerItem(Dialog bag) {
        RecyclerView list = (RecyclerView) find(bag, RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof BannerViewHolder) {
                return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            }
        }
        return null;
    }

    public static View find(Dialog bag, Class<?> type) {
        return find(bag.getWindow().getDecorView(), type);
    }

    public static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The LiveEvents posted, in order. */
    public static final class Events {
        final List<LiveEvent> posted = new CopyOnWriteArrayList<LiveEvent>();

        public void onEvent(LiveEvent event) {
            posted.add(event);
        }

        public List<String> types() {
            List<String> types = new ArrayList<String>();
            for (LiveEvent event : posted) {
                types.add(event.getType());
            }
            return types;
        }

        public LiveEvent last(String type) {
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
