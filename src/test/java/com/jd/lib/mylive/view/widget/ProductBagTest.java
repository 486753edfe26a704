package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.chatserver.ChatServerStandIn;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.jd.lib.mylive.view.holder.BannerViewHolder;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product bag from the room's cart button: J16 browse/buy, J17 add to cart, J18 shop, J19 coupon banner, J20 explain. */
@RunWith(RobolectricTestRunner.class)
public class ProductBagTest {
    static final String DETAIL = "{\"code\":\"0\",\"data\":{\"id\":\"1001\",\"status\":1,\"title\":\"Sale\",\"pin\":\"anchor1\",\"popFollowDelay\":\"300\","
            + "\"screen\":\"1\",\"isVr\":\"0\",\"mPull\":\"http://example.invalid/live.flv\"}}";
    static final String CART = "{\"code\":\"0\",\"data\":{\"status\":1,"
            + "\"shop\":{\"shopId\":\"88\",\"name\":\"Good Shop\",\"followed\":0,\"jump\":{\"des\":\"jshopMain\",\"params\":{\"shopId\":\"88\"}}},"
            + "\"activity\":{\"items\":[{\"type\":4,\"desc\":\"key9_act1_b2\",\"jump\":{\"des\":\"coupon\"}}]},"
            + "\"skuList\":[{\"skuId\":\"7001\",\"spuId\":\"s7001\",\"venderId\":\"v5\",\"title\":\"Red shoes\",\"price\":\"99.00\","
            + "\"jump\":{\"des\":\"productDetail\",\"params\":{\"skuId\":\"7001\",\"url\":\"http://example.invalid/item/7001\"}}}]}}";

    File api;
    ActivityController<VideoLiveRoomActivity> controller;
    Activity room;

    @Before
    public void setUp() throws Exception {
        api = LiveTestSupport.answers();
        LiveTestSupport.answer(api, "liveDetail", DETAIL);
        LiveTestSupport.answer(api, "liveCartDetail", CART);
        LiveTestSupport.playEveryStream(600000);
        ChatServerStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ChatServerStandIn.stop();
        System.clearProperty("live.api.dir");
        System.clearProperty("live.user.pin");
    }

    /** Opens the room, waits for its chat, taps the cart button and waits for the goods. */
    Dialog openBag() throws Exception {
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
        final Dialog bag = ShadowDialog.getLatestDialog();
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(bag.getWindow().getDecorView(), "Red shoes") != null;
            }
        }));
        return bag;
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

    static View find(View view, String text) {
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
    static View row(Dialog bag, String text) {
        View view = find(bag.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void tappingAProductOpensItsPageAndTellsTheChat() throws Exception {
        Dialog bag = openBag();
        assertTrue(LiveTestSupport.texts(bag.getWindow().getDecorView()).contains("Good Shop"));
        row(bag, "Red shoes").performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_buy_product")));
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals("http://example.invalid/item/7001", page.getDataString());
    }

    @Test
    public void addingToCartShowsTheCountAndTellsTheChat() throws Exception {
        LiveTestSupport.answer(api, "addSingleProductToCart", "{\"resultCode\":0,\"resultMsg\":\"已加入购物车\",\"productCount\":3}");
        Dialog bag = openBag();
        row(bag, "Red shoes").findViewById(R.id.tv_video_pw_pf_buy).performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_add_product_to_cart")));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) bag.findViewById(R.id.tv_shop_num)).getText().toString());
    }

    @Test
    public void followingAndEnteringTheShopTellTheChat() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        LiveTestSupport.answer(api, "liveShopFollow", "{\"code\":\"0\",\"follow\":0}");
        Dialog bag = openBag();
        View follow = row(bag, "Good Shop").findViewById(R.id.iv_video_pw_shop_follow);
        follow.performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_follow_shop")));
        assertTrue(follow.isSelected());
        row(bag, "Good Shop").performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_join_shop")));
    }

    @Test
    public void grabbingTheCouponBannerTellsTheChat() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        LiveTestSupport.answer(api, "receiveCoupon", "{\"code\":\"0\",\"processStatus\":999,\"desc\":\"领取成功\"}");
        Dialog bag = openBag();
        View coupon = bannerItem(bag);
        coupon.performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_get_coupon")));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0.5f, bannerItem(bag).getAlpha(), 0f);
    }

    @Test
    public void askingTheAnchorToExplainTellsTheChat() throws Exception {
        Dialog bag = openBag();
        row(bag, "Red shoes").findViewById(R.id.iv_video_pw_pf_explain).performClick();
        assertEquals("收到请求\n稍后主播将为您讲解", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_ask_explain")));
    }

    /** The first image of the banner row. */
    static View bannerItem(Dialog bag) {
        RecyclerView list = (RecyclerView) find(bag, RecyclerView.class);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildViewHolder(list.getChildAt(i)) instanceof BannerViewHolder) {
                return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
            }
        }
        return null;
    }

    static View find(Dialog bag, Class<?> type) {
        return find(bag.getWindow().getDecorView(), type);
    }

    static View find(View view, Class<?> type) {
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
}
