// Stand-in for the host app's SDK (not available here): the host's shared preferences file.
package com.weltetia.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.jdsdk.JdSdk;

public class CommonUtil {

    static final String PREFERENCES_NAME = "host_preferences";

    public static SharedPreferences getJdSharedPreferences() {
        return JdSdk.getInstance().getApplicationContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
