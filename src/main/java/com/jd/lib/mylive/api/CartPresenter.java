/*
 * Starts the cart detail request for a live room: requestProductList sets up a POST call for
 * liveCartDetail with cache mode 0. CartDetailListener then posts the parsed list or an error on
 * the given Observable.
 */
package com.jd.lib.mylive.api;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.listui.Observable;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpRequest;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/**
 * 购物车相关请求
 */
public final class CartPresenter {
    private HttpRequest request;

    public final void requestProductList(BaseActivity activity, Observable observable, String liveId) {
        // A null activity sends nothing, and no event reaches the Observable.
        if (activity != null) {
            HttpSetting httpSetting = new HttpSetting();
            httpSetting.setFunctionId("liveCartDetail");
            httpSetting.setHost(Configuration.getCommonNewHost());
            httpSetting.setPost(true);
            httpSetting.setEffect(0);
            httpSetting.setCacheMode(0);
            httpSetting.setUseFastJsonParser(true);
            httpSetting.setListener(new CartDetailListener(this, liveId, observable));
            this.request = activity.getHttpGroupaAsynPool().add(httpSetting);
        }
    }
}
