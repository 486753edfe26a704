// Stand-in for the host app's SDK (not available here): login gate before an action.
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.weltetia.common.login.ILogin;
import com.weltetia.common.login.LoginPage;
import com.weltetia.common.login.LoginUserBase;

public final class DeepLinkLoginHelper {
    static final String TAG = "DeepLinkLoginHelper";

    /**
     * Signed in: calls login.onSuccess(key) at once. Not signed in: opens the login page
     * (LoginPage), which calls onSuccess(key) after a sign-in, or onCancel for an ICancelLogin.
     */
    public static void startLoginActivity(Context context, Bundle extras, ILogin login, String key) {
        if (LoginUserBase.hasLogin()) {
            if (login != null) {
                login.onSuccess(key);
            }
        } else {
            Log.i(TAG, "login asked for while not logged in (key " + key + "); login page opened");
            new LoginPage(login, key, null).open();
        }
    }
}
