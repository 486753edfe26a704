// Stand-in for the host app's SDK (not available here): opens a web page the way a host page does, with an ACTION_VIEW Intent.
package com.weltetia.common.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.weltetia.common.BaseActivity;

public class CommonBridge {

    public static void goToMWithUrl(BaseActivity activity, String url) {
        Log.i("CommonBridge", "goToMWithUrl " + url);
        if (activity == null || url == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Log.w("CommonBridge", "no page for " + url, e);
        }
    }
}
