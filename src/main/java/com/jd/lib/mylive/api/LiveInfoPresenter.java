/*
 * Starts the live room info requests. queryUser hands the personal info request to
 * PersonalInfoManager with a PersonalInfoListener. loadLiveDetail sends the liveDetail POST
 * request, whose listener reports the entity or an error text on the Observable and records the
 * load time.
 */
package com.jd.lib.mylive.api;

import android.os.SystemClock;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.utils.PersonalInfoManager;
import com.weltetia.jdsdk.config.HostConfig;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 直播信息相关请求
 */
public final class LiveInfoPresenter {
    // liveDetail 请求耗时（毫秒）
    public static long lastLoadCost = 0L;

    public final void queryUser(BaseActivity activity, Observable observable) {
        PersonalInfoManager.requestPersonalInfo(activity.getHttpGroupaAsynPool(), new PersonalInfoListener(this, observable));
    }

    /**
     * activity is used without a null check here. The start time is read before the settings are
     * built, so the stored cost includes that setup as well as the round trip.
     */
    public final void loadLiveDetail(BaseActivity activity, Observable observable, String liveId, String direction, String fromId) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setFunctionId("liveDetail");
        httpSetting.setHost(HostConfig.getInstance().getHost("ngw_host"));
        httpSetting.setPost(true);
        // Connect and read each get 5000 ms, that is 5 seconds.
        httpSetting.setConnectTimeout(5000);
        httpSetting.setReadTimeout(5000);
        httpSetting.setEffect(0);
        httpSetting.setUseFastJsonParser(true);
        httpSetting.setListener(new LiveDetailListener(this, liveId, direction, fromId, observable, elapsedRealtime));
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }
}
