/*
 * Checks the extras that ProductDetailNavigator.openProductDetail puts on the activity it starts.
 * A numeric SKU goes in both as the long "id" and as the string "csku", while a non-numeric one
 * goes in only as "csku". Robolectric's shadow application records the started intent.
 */
package com.jd.lib.mylive.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailNavigatorTest {

    @Test
    public void opensTheProductPageWithNumericIdAndSku() {
        Application app = RuntimeEnvironment.getApplication();
        ProductDetailNavigator.openProductDetail(app, "100012");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The default of -1 would come back if the id extra were missing, so 100012 proves it was
        // parsed and set.
        assertEquals(100012L, intent.getLongExtra("id", -1));
        assertEquals("100012", intent.getStringExtra("csku"));
    }

    @Test
    public void aNonNumericSkuIsPassedOnlyAsCsku() {
        Application app = RuntimeEnvironment.getApplication();
        ProductDetailNavigator.openProductDetail(app, "sku-a");
        Intent intent = shadowOf(app).getNextStartedActivity();
        // "sku-a" cannot be parsed as a number, so no id extra may be present at all.
        assertFalse(intent.hasExtra("id"));
        assertEquals("sku-a", intent.getStringExtra("csku"));
    }
}
