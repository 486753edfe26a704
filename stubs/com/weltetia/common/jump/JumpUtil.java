// Stand-in for the host app's SDK (not available here): jumps to host pages; a url opens with ACTION_VIEW, other pages are logged.
package com.weltetia.common.jump;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.weltetia.common.entity.JumpEntity;

public final class JumpUtil {
    static final String TAG = "JumpUtil";

    /**
     * from is the caller's source code of the jump; it is only logged.
     */
    public static void execJump(Context context, JumpEntity jump, int from) {
        if (context == null || jump == null) {
            Log.w(TAG, "execJump without context or jump");
            return;
        }
        Object url = jump.getParamValue("url");
        if (url instanceof String && !TextUtils.isEmpty((String) url)) {
            openUrl(context, (String) url);
        } else {
            Log.i(TAG, "host page asked for: des=" + jump.des + " params=" + jump.params + " from=" + from);
        }
    }

    public static void execJumpByDes(String des, Context context, Bundle bundle) {
        Log.i(TAG, "host page asked for: des=" + des + " extras=" + bundle);
    }

    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing opens " + url);
        }
    }
}
