// Stand-in for the host app's SDK (not available here): the host's login page; the viewer signs in there as the pin in system property live.login.pin, or cancels when it is unset.
package com.weltetia.common.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class LoginPage implements Runnable {
    public static final String PIN_PROPERTY = "live.login.pin";

    final ILogin login;
    final String key;
    final Runnable action;

    public LoginPage(ILogin login, String key, Runnable action) {
        this.login = login;
        this.key = key;
        this.action = action;
    }

    /**
     * Opens the page. As the host's page, it answers on the main thread after the caller has returned.
     */
    public void open() {
        new Handler(Looper.getMainLooper()).post(this);
    }

    /**
     * live.login.pin set: signs in as it (live.user.pin), then calls login.onSuccess(key) and runs the action.
     * Unset: cancelled; only an ICancelLogin hears it.
     */
    @Override
    public void run() {
        String pin = System.getProperty(PIN_PROPERTY);
        if (!TextUtils.isEmpty(pin)) {
            System.setProperty(LoginUserBase.PIN_PROPERTY, pin);
            if (login != null) {
                login.onSuccess(key);
            }
            if (action != null) {
                action.run();
            }
        } else if (login instanceof ICancelLogin) {
            ((ICancelLogin) login).onCancel("login cancelled");
        }
    }
}
