/*
 * Starts the gift requests of a live room: earning a gift, sending one and loading the gift list,
 * each a POST call whose listener reports on the Observable. The sending flag lets only one send
 * request be outstanding at a time: sendGift sets it before the request goes out, and resetSending
 * clears it. postEarnGiftError is shared with EarnGiftListener, so earn failures map to an event
 * named after the task type.
 */
package com.jd.lib.mylive.api;

import com.jd.lib.mylive.model.entity.RewardGiftEntity;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 直播打赏相关请求
 */
public final class RewardPresenter {
    /**
     * Holds the last request added by any of the three methods; each call replaces it.
     */
    private HttpRequest request;
    /**
     * While true, sendGift returns without sending anything.
     */
    boolean sending;

    // Ends the send in progress, so the next sendGift is made.
    static void resetSending(RewardPresenter presenter) {
        presenter.sending = false;
    }

    // 按赚取礼物的类型发出对应的失败事件
    static void postEarnGiftError(Observable observable, int type) {
        // Types 0 to 3 map to watchError, shareError, followError and shareAndComeError; any other
        // type posts nothing.
        if (type == 0) {
            observable.postMainThread("watchError", ReqStatus.DATA_ERROR);
        } else if (type == 1) {
            observable.postMainThread("shareError", ReqStatus.DATA_ERROR);
        } else if (type == 2) {
            observable.postMainThread("followError", ReqStatus.DATA_ERROR);
        } else if (type == 3) {
            observable.postMainThread("shareAndComeError", ReqStatus.DATA_ERROR);
        }
    }

    public final void earnGift(BaseActivity activity, Observable observable, String liveId, int type) {
        if (OKLog.D) {
            OKLog.d("MMM", "RewardPresenter earnGift");
        }
        if (activity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("liveGiftEarn");
            httpSetting.setHost(Configuration.getCommonNewHost());
            httpSetting.setPost(true);
            httpSetting.setEffect(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new EarnGiftListener(this, liveId, type, observable));
            this.request = activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    public final void sendGift(BaseActivity activity, Observable observable, String liveId, RewardGiftEntity rewardGiftEntity) {
        if (OKLog.D) {
            OKLog.d("MMM", "RewardPresenter sendGift");
        }
        // A second call while a send is pending is dropped here without an event; e.g. two calls
        // before any reset send only one request.
        if (activity != null && rewardGiftEntity != null && !this.sending) {
            this.sending = true;
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("liveGiftReward");
            httpSetting.setHost(Configuration.getCommonNewHost());
            httpSetting.setPost(true);
            httpSetting.setEffect(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new SendGiftCallback(this, liveId, rewardGiftEntity, observable));
            this.request = activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }

    public final void loadGiftList(BaseActivity activity, Observable observable, String liveId) {
        if (OKLog.D) {
            OKLog.d("MMM", "RewardPresenter getData");
        }
        // With a null activity nothing is sent and no event is posted.
        if (activity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("liveGiftList");
            httpSetting.setHost(Configuration.getCommonNewHost());
            httpSetting.setPost(true);
            httpSetting.setEffect(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new RewardCallback(this, liveId, observable));
            this.request = activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
