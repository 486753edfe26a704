// Stand-in for the host app's SDK (not available here): the signed-in user's account (pin from system property live.user.pin) and the app's client info.
package com.weltetia.common.utils;

import android.app.Application;
import android.content.pm.PackageManager;

import com.weltetia.common.login.LoginUserBase;
import com.weltetia.jdsdk.JdSdk;

public final class UserUtil {
    private static final WJLoginHelper LOGIN_HELPER = new WJLoginHelper();

    public static WJLoginHelper getWJLoginHelper() {
        return LOGIN_HELPER;
    }

    public static ClientInfo getClientInfo() {
        return new ClientInfo();
    }

    public static final class WJLoginHelper {
        /**
         * The signed-in pin, "" when nobody is signed in.
         */
        public String getPin() {
            String pin = LoginUserBase.getPin();
            return pin == null ? "" : pin;
        }

        /**
         * The login ticket. No login server issues one here, so it is always "".
         */
        public String getA2() {
            return "";
        }
    }

    public static final class ClientInfo {
        /**
         * The host's app id at the login service; none is assigned here, so 0.
         */
        public short getDwAppID() {
            return 0;
        }

        /**
         * The app's versionName from its package, "" when unknown.
         */
        public String getDwAppClientVer() {
            Application app = JdSdk.getInstance().getApplication();
            if (app == null) {
                return "";
            }
            try {
                String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
                return version == null ? "" : version;
            } catch (PackageManager.NameNotFoundException e) {
                return "";
            }
        }
    }
}
