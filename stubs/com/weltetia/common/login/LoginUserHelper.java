// Stand-in for the host app's SDK (not available here): runs an action that needs a signed-in user.
package com.weltetia.common.login;

import android.content.Context;
import android.util.Log;

public final class LoginUserHelper {
    static final String TAG = "LoginUserHelper";
    private static final LoginUserHelper INSTANCE = new LoginUserHelper();

    public static LoginUserHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Signed in: runs the action at once. Not signed in: opens the login page (LoginPage), which
     * runs the action after a sign-in and drops it when the sign-in is cancelled.
     */
    public void executeLoginRunnable(Context context, Runnable runnable) {
        if (LoginUserBase.hasLogin()) {
            runnable.run();
        } else {
            Log.i(TAG, "login asked for while not logged in; login page opened");
            new LoginPage(null, null, runnable).open();
        }
    }
}
