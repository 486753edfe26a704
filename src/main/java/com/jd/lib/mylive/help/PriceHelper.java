/*
 * Shared helpers for the live pages: price text formatting, an in-memory set of ids already shown,
 * and a once-per-day check for two tip types. The shown set lives only in static memory until
 * clearShown runs. The daily check keeps the last date both in a static map and in shared
 * preferences, so it still holds after a restart.
 */
package com.jd.lib.mylive.help;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.R;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.DecimalFormatUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class PriceHelper {
    /**
     * Ids added by markShown; it has no size limit and only clearShown empties it.
     */
    private static Set<String> showSet = new HashSet<>();
    /**
     * Caches the last date per preference key, so preferences are read at most once per key in a
     * process.
     */
    private static Map<String, String> sKeyDateMap = new HashMap<>();

    public static String formatPrice(Context context, String price) {
        return formatPriceOrDefault(context, price, "");
    }

    public static void clearShown() {
        showSet.clear();
    }

    private static String formatPriceOrDefault(Context context, String price, String defaultText) {
        // formatPrice passes an empty default, so it always falls back to the fixed no-quote text.
        String result = TextUtils.isEmpty(defaultText) ? "暂无报价" : defaultText;
        if (price != null) {
            try {
                Double valueOf = Double.valueOf(price);
                // Zero, negative or unparsable prices keep the default. "12.5" gives the yangjiao
                // string resource followed by DecimalFormatUtils' text for 12.5.
                if (valueOf != null && !(valueOf <= 0.0)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(context.getString(R.string.yangjiao));
                    sb.append(DecimalFormatUtils.format(valueOf));
                    result = sb.toString();
                }
            } catch (Exception e) {
                // not a valid price: keep the default text
            }
        }
        return result;
    }

    public static void markShown(String id) {
        showSet.add(id);
    }

    public static boolean isShown(String id) {
        return showSet.contains(id);
    }

    /**
     * Returns true only the first time per day for the given tip type, remembering the date in preferences.
     */
    public static synchronized boolean checkFirstShowToday(int type) {
        String key;
        boolean firstToday;
        synchronized (PriceHelper.class) {
            if (type == 0) {
                key = "mylive_explain_tip";
            } else {
                key = "mylive_explain_back_tip";
            }
            // Day-precision text in the default locale and time zone, so comparing strings
            // compares calendar days.
            String today = new SimpleDateFormat("yyyy\u5e74MM\u6708dd\u65e5").format(new Date());
            String lastDate = "";
            if (!sKeyDateMap.containsKey(key)) {
                lastDate = CommonUtil.getJdSharedPreferences().getString(key, lastDate);
            } else {
                lastDate = sKeyDateMap.get(key);
            }
            // The map is updated before the comparison, so a second call on the same day finds
            // today and returns false.
            sKeyDateMap.put(key, today);
            // Preferences are written only when the day changes; commit writes synchronously.
            if (TextUtils.isEmpty(lastDate) || !TextUtils.equals(lastDate, today)) {
                CommonUtil.getJdSharedPreferences().edit().putString(key, today).commit();
                firstToday = true;
            } else {
                firstToday = false;
            }
        }
        return firstToday;
    }
}
