/*
 * These tests cover the VR room's product model, which is tied to a window of play time. A zip
 * holding the model is built and fed to the VR room, and the test waits until VrModelManager has
 * it. It then drives the skin's VrVideoPlayer directly through updateProgress, the glasses and
 * normal mode buttons, and addToCart. Cart results are observed through the EventBus events caught
 * by onEvent and through the HttpGroup log. tearDown releases the VrModelManager singleton and
 * clears the answer directory property.
 */
package com.jd.lib.mylive.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jd.lib.mylive.LiveTestSupport;
import com.jd.lib.mylive.R;
import com.jd.lib.mylive.help.PlayEngine;
import com.jd.lib.mylive.help.VrRoomTest;
import com.jd.lib.mylive.help.vr.VrModelManager;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The VR product model of the play time, and adding it to the cart inside VR. */
@RunWith(RobolectricTestRunner.class)
public class VrVideoPlayerTest {
    /**
     * This holds the extra message of each add-to-cart event in arrival order; the test expects it
     * to be the model's sku.
     */
    final List<String> cartEvents = new ArrayList<String>();

    /**
     * EventBus calls this only after registration in the test.
     */
    public void onEvent(LiveEvent event) {
        if ("EVENTTYPE_AUDIENCE_ADD_PRODUCT_TO_CART".equals(event.getType())) {
            cartEvents.add(event.getExtraMessage());
        }
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // Releasing the singleton keeps a loaded model from carrying over into the next test.
        VrModelManager.getInstance().release();
        System.clearProperty("live.api.dir");
    }

    @Test
    public void theModelOfThePlayTimeShowsInGlassesModeAndGoesToTheCart() throws Exception {
        File zip = File.createTempFile("chair", ".zip");
        // try-with-resources closes the zip, so the file is complete before the room fetches it.
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("chair.obj"));
            out.write("v 0 0 0\n".getBytes("UTF-8"));
            out.putNextEntry(new ZipEntry("config.json"));
            out.write("{\"scale\":0.5}".getBytes("UTF-8"));
        }
        final String modelUrl = zip.toURI().toString();
        // The model for sku 77 is meant to show from 10 s to 20 s of play.
        Activity activity = VrRoomTest.openVrRoom(",\"vrModels\":[{\"sku\":\"77\",\"title\":\"Chair\",\"price\":\"99\",\"modelUrl\":\""
                + modelUrl + "\",\"startTime\":10,\"endTime\":20}]").get();
        EventBus.getDefault().register(this);
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A model path appears once the model from this URL has been fetched.
                return VrModelManager.getInstance().getModelPath(modelUrl) != null;
            }
        }));
        // The engine is a private field, so it is read by reflection; its skin is the VR player
        // under test.
        Field engine = VideoLiveRoomActivity.class.getDeclaredField("playEngine");
        engine.setAccessible(true);
        VrVideoPlayer player = (VrVideoPlayer) ((PlayEngine) engine.get(activity)).getSkin();

        // The progress timer's tick at 15 s: the model shows only in glasses mode.
        VrVideoPlayer.updateProgress(player, true, 15);
        // At 15 s the model is inside its window, but normal mode keeps it unloaded.
        assertFalse(player.modelLoaded);
        activity.findViewById(R.id.leplayer_vr_glass_btn).performClick();
        VrVideoPlayer.updateProgress(player, true, 15);
        assertTrue(player.modelLoaded);

        // The renderer's add-to-cart on model "0": a network error posts no cart event; then the server adds it.
        player.addToCart("0");
        // No addSingleProductToCart answer exists yet, so the request fails and is logged as an
        // error.
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowLog.getLogsForTag("HttpGroup").toString().contains("error addSingleProductToCart");
            }
        }));
        // The answer goes into the directory the room reads its answers from.
        LiveTestSupport.answer(new File(System.getProperty("live.api.dir")), "addSingleProductToCart",
                "{\"code\":\"0\",\"resultCode\":0,\"productCount\":1}");
        player.addToCart("0");
        assertTrue(LiveTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !cartEvents.isEmpty();
            }
        }));
        assertEquals("[77]", cartEvents.toString());
        // The request carries the model's sku and a quantity of 1.
        assertTrue(ShadowLog.getLogsForTag("HttpGroup").toString().contains("request addSingleProductToCart host=null params={\"skuId\":\"77\",\"num\":1"));

        // At 21 s the play time is past the model's end at 20 s, so the model unloads.
        VrVideoPlayer.updateProgress(player, true, 21);
        assertFalse(player.modelLoaded);
        // Back inside the window while still in glasses mode, so the final assert shows that
        // switching to normal mode unloads the model by itself.
        VrVideoPlayer.updateProgress(player, true, 15);
        activity.findViewById(R.id.leplayer_vr_normal_btn).performClick();
        assertFalse(player.modelLoaded);
    }

    @Test
    public void thePriceOnTheModelHasTwoDecimalsOrSaysThereIsNone() {
        // A number is printed with two decimals; zero, a non-number and null all give the no-price
        // text.
        assertEquals("¥12.50", VrVideoPlayer.formatPrice("12.5"));
        assertEquals("暂无报价", VrVideoPlayer.formatPrice("0"));
        assertEquals("暂无报价", VrVideoPlayer.formatPrice("abc"));
        assertEquals("暂无报价", VrVideoPlayer.formatPrice(null));
    }
}
