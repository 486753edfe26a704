// Stand-in for the host app's SDK (not available here): the advert source id ("si") kept in the host's preferences, empty when none.
package com.weltetia.common.utils;

public class AdvertUtils {

    static final String KEY_SI = "advert_si";

    public static String getSi() {
        return CommonUtil.getJdSharedPreferences().getString(KEY_SI, "");
    }
}
