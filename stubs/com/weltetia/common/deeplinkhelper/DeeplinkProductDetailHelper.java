// Stand-in for the host app's SDK (not available here): opens the host's product page through an Intent action.
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class DeeplinkProductDetailHelper {
    static final String TAG = "DeeplinkProductDetail";
    public static final String ACTION_PRODUCT_DETAIL = "com.weltetia.product.DETAIL";

    public static void startProductDetail(Context context, Bundle bundle) {
        Intent intent = new Intent(ACTION_PRODUCT_DETAIL);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no product page for " + intent + " extras " + bundle);
        }
    }
}
