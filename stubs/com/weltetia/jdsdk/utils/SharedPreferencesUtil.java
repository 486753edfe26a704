// Stand-in for the host app's SDK (not available here): reads and writes the host's SharedPreferences.
package com.weltetia.jdsdk.utils;

import android.content.SharedPreferences;

import com.weltetia.common.utils.CommonUtil;

public class SharedPreferencesUtil {

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs() {
        return CommonUtil.getJdSharedPreferences();
    }
}
