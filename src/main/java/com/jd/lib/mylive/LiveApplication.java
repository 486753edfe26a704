/*
 * Application whose onCreate first initialises the global settings with this application, then
 * initialises the core library with true, once per process start.
 */
package com.jd.lib.mylive;

import android.app.Application;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.corelib.CoreLibGateWay;

public class LiveApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        AuraGlobalSetting.initJdMallBaseApplication(this);
        CoreLibGateWay.init(true);

    }
}
