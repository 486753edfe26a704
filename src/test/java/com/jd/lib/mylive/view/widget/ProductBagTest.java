/*
 * Tests of the product bag opened from the room's cart button, each using BagTestBase's openBag,
 * row, requested and sent helpers and the JSON answers in api. Every test makes one or two taps
 * and waits until the named chat frame goes out. It then checks the toast, the count, the
 * selection or alpha, or the started intent. The follow and coupon tests set the live.user.pin
 * property first so the viewer is logged in.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The product bag from the room's cart button: browse/buy, add to cart, shop, coupon banner, explain. */
@RunWith(RobolectricTestRunner.class)
public class ProductBagTest extends BagTestBase {

    @Test
    public void tappingAProductOpensItsPageAndTellsTheChat() throws Exception {
        Dialog bag = openBag();
        // The cart request body carries the room id 1001.
        assertTrue(requested("liveCartDetail").contains("\"id\":\"1001\""));
        assertTrue(LiveTestSupport.texts(bag.getWindow().getDecorView()).contains("Good Shop"));
        row(bag, "Red shoes").performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_buy_product")));
        // The product page opens as a started activity whose data is the item URL for sku 7001.
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals("http://example.invalid/item/7001", page.getDataString());
        bag.findViewById(R.id.btn_shop).performClick();
        // The cart button's jump is checked through the last JumpUtil log line, which must name
        // goCart.
        assertTrue(ShadowLog.getLogsForTag("JumpUtil").get(ShadowLog.getLogsForTag("JumpUtil").size() - 1).msg.contains("des=goCart"));
    }

    @Test
    public void addingToCartShowsTheCountAndTellsTheChat() throws Exception {
        LiveTestSupport.answer(api, "addSingleProductToCart", "{\"resultCode\":0,\"resultMsg\":\"已加入购物车\",\"productCount\":3}");
        Dialog bag = openBag();
        row(bag, "Red shoes").findViewById(R.id.tv_video_pw_pf_buy).performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_add_product_to_cart")));
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
        // productCount 3 is shown as it is, being below the 99+ cap.
        assertEquals("3", ((TextView) bag.findViewById(R.id.tv_shop_num)).getText().toString());
    }

    @Test
    public void followingAndEnteringTheShopTellTheChat() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        // Here follow 0 is the success answer: the button becomes selected and viewer_follow_shop
        // goes out.
        LiveTestSupport.answer(api, "liveShopFollow", "{\"code\":\"0\",\"follow\":0}");
        Dialog bag = openBag();
        View follow = row(bag, "Good Shop").findViewById(R.id.iv_video_pw_shop_follow);
        follow.performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_follow_shop")));
        assertTrue(follow.isSelected());
        // The follow request names the shop by venderId.
        assertTrue(requested("liveShopFollow").contains("\"venderId\":"));
        row(bag, "Good Shop").performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_join_shop")));
    }

    @Test
    public void grabbingTheCouponBannerTellsTheChat() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        // processStatus 999 with desc gives the toast text, and the grabbed banner item dims to
        // half alpha.
        LiveTestSupport.answer(api, "receiveCoupon", "{\"code\":\"0\",\"processStatus\":999,\"desc\":\"领取成功\"}");
        Dialog bag = openBag();
        View coupon = bannerItem(bag);
        coupon.performClick();
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_get_coupon")));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // A delta of 0 demands the alpha be exactly 0.5.
        assertEquals(0.5f, bannerItem(bag).getAlpha(), 0f);
    }

    @Test
    public void askingTheAnchorToExplainTellsTheChat() throws Exception {
        Dialog bag = openBag();
        row(bag, "Red shoes").findViewById(R.id.iv_video_pw_pf_explain).performClick();
        // The toast is checked right after the click, before any idling, so it shows at once,
        // ahead of the chat frame.
        assertEquals("收到请求\n稍后主播将为您讲解", ShadowToast.getTextOfLatestToast());
        assertTrue(LiveTestSupport.idleUntil(sent("viewer_ask_explain")));
    }
}
