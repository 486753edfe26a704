/*
 * Tests the product bag's edge rules on top of BagTestBase, which supplies the api answer folder,
 * the bag helpers, CART and the recorded events. Each test rewrites or deletes a JSON answer
 * before the action that reads it, then polls for a toast, text or selection state, since the
 * bag's requests finish asynchronously. The cases are a failed then empty cart load, three
 * add-to-cart failures, the image flight and capped count after an add, the explain button seeking
 * in a replay, and two shop-follow answers.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bag's load states, add-to-cart outcomes and fly animation, the explain button of a replay, the shop follow outcomes. */
@RunWith(RobolectricTestRunner.class)
public class ProductBagRulesTest extends BagTestBase {

    @Test
    public void aFailedLoadOffersARetryThatCanFindTheBagEmpty() throws Exception {
        // With no liveCartDetail answer the load fails and the bag offers its retry button.
        new File(api, "liveCartDetail.json").delete();
        Dialog bag = tapCart();
        assertTrue(LiveTestSupport.idleUntil(shows(bag, "获取商品信息失败")));
        // An empty skuList written before the retry makes the second load end in the empty state,
        // with the retry button gone.
        LiveTestSupport.answer(api, "liveCartDetail", "{\"code\":\"0\",\"data\":{\"status\":1,\"skuList\":[]}}");
        bag.findViewById(com.weltetia.common.R.id.jd_tip_button).performClick();
        assertTrue(LiveTestSupport.idleUntil(shows(bag, "这里空空如也~")));
        assertFalse(bag.findViewById(com.weltetia.common.R.id.jd_tip_button).isShown());
    }

    @Test
    public void aFailedAddToCartSaysWhyAndAnnouncesNothing() throws Exception {
        Dialog bag = openBag();
        View buy = row(bag, "Red shoes").findViewById(R.id.tv_video_pw_pf_buy);
        // resultCode 1 shows the server's resultMsg, while resultCode 5 and a missing answer both
        // get the generic failure text.
        LiveTestSupport.answer(api, "addSingleProductToCart", "{\"resultCode\":1,\"resultMsg\":\"库存不足\"}");
        buy.performClick();
        assertTrue(LiveTestSupport.idleUntil(toast("库存不足")));
        LiveTestSupport.answer(api, "addSingleProductToCart", "{\"resultCode\":5,\"resultMsg\":\"x\"}");
        buy.performClick();
        assertTrue(LiveTestSupport.idleUntil(toast("加入购物车失败，请稍后再试")));
        // Cleared so the next wait cannot match the identical generic toast left from the previous
        // tap.
        ShadowToast.reset();
        new File(api, "addSingleProductToCart.json").delete();
        buy.performClick();
        assertTrue(LiveTestSupport.idleUntil(toast("加入购物车失败，请稍后再试")));
        // None of the three failures posts the add-to-cart event.
        assertNull(events.last("EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART"));
    }

    @Test
    public void anAddedProductWithItsImageFliesToTheCartThenTheCountShows() throws Exception {
        LiveTestSupport.answer(api, "addSingleProductToCart", "{\"resultCode\":0,\"resultMsg\":\"已加入购物车\",\"productCount\":120}");
        Dialog bag = openBag();
        ProductBagView bagView = (ProductBagView) find(bag.getWindow().getDecorView(), ProductBagView.class, null);
        final List<String> flight = new ArrayList<String>();
        bagView.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                flight.add("added " + child.getClass().getSimpleName());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                flight.add("removed " + child.getClass().getSimpleName());
            }
        });
        // What the row's cart button does once the row's image has loaded.
        bagView.onAddToCart("7001", new int[]{10, 300}, "http://example.invalid/a.jpg", true, "v5");
        // productCount 120 is shown as "99+", so counts above 99 are capped on the label.
        assertTrue(LiveTestSupport.idleUntil(toast("已加入购物车")));
        LiveTestSupport.idle(1200);
        // The flight is one SimpleDraweeView added to the bag view and removed again within the
        // 1.2 s idled.
        assertEquals(Arrays.asList("added SimpleDraweeView", "removed SimpleDraweeView"), flight);
        assertEquals("99+", ((TextView) bag.findViewById(R.id.tv_shop_num)).getText().toString());
    }

    @Test
    public void theExplainButtonOfAReplayBagSeeksToTheExplanation() throws Exception {
        // CART is switched to status 3 and gets explainTime 42 inserted before venderId. The
        // explain button then posts 42 s as 42000 ms to seek to, instead of asking the anchor.
        LiveTestSupport.answer(api, "liveCartDetail", CART.replace("\"status\":1,", "\"status\":3,").replace("\"venderId\"", "\"explainTime\":42,\"venderId\""));
        Dialog bag = openBag();
        row(bag, "Red shoes").findViewById(R.id.iv_video_pw_pf_explain).performClick();
        LiveTestSupport.idle(100);
        assertEquals(42000, events.last("EVENTTYPE_LOCATE_PLAY_POSITION").getIntValue());
        assertNull(events.last("EVENTTYPE_ASK_ANCHOR_EXPLAIN"));
    }

    @Test
    public void followingTheShopShowsEachAnswer() throws Exception {
        System.setProperty("live.user.pin", "viewer1");
        Dialog bag = openBag();
        final View follow = row(bag, "Good Shop").findViewById(R.id.iv_video_pw_shop_follow);
        // follow 1 with a msg shows that msg and leaves the button unselected, while follow 2 then
        // selects it.
        LiveTestSupport.answer(api, "liveShopFollow", "{\"code\":\"0\",\"follow\":1,\"msg\":\"关注失败\"}");
        follow.performClick();
        assertTrue(LiveTestSupport.idleUntil(toast("关注失败")));
        assertFalse(follow.isSelected());
        LiveTestSupport.answer(api, "liveShopFollow", "{\"code\":\"0\",\"follow\":2}");
        follow.performClick();
        assertTrue(LiveTestSupport.idleUntil(new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                return follow.isSelected();
            }
        }));
        // Neither of these answers posts the follow-shop event.
        assertNull(events.last("EVENTTYPE_VIEWER_FOLLOW_SHOP"));
    }
}
