// Stand-in for the host app's SDK (not available here): sign-in state, logged in as the pin in system property live.user.pin.
package com.weltetia.common.login;

import android.text.TextUtils;

public class LoginUserBase {
    public static final String PIN_PROPERTY = "live.user.pin";

    /**
     * The signed-in pin, or null when nobody is signed in (property unset or empty).
     */
    public static String getPin() {
        String pin = System.getProperty(PIN_PROPERTY);
        return TextUtils.isEmpty(pin) ? null : pin;
    }

    public static boolean hasLogin() {
        return getPin() != null;
    }
}
