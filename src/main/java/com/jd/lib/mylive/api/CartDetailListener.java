/*
 * Turns the live cart detail reply into one ordered list for the view. onReady sends the live id.
 * onEnd pulls the shop, the activity banner and the goods out of the data object, keeps the first
 * two only when their isLegal check passes, and posts the list as a refresh event. A missing
 * response gives a DATA_ERROR event and a network failure a NET_ERROR one.
 */
package com.jd.lib.mylive.api;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.mylive.model.entity.BannerEntity;
import com.jd.lib.mylive.model.entity.VideoPWGoodsEntity;
import com.jd.lib.mylive.model.entity.VideoPWShopEntity;
import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists are raw because the result mixes shop, banner and goods entities in one List.
 */
@SuppressWarnings("unchecked")
final class CartDetailListener implements HttpGroup.OnCommonListener {
    final CartPresenter presenter;
    final String liveId;
    final Observable observable;

    CartDetailListener(CartPresenter cartPresenter, String liveId, Observable observable) {
        this.presenter = cartPresenter;
        this.liveId = liveId;
        this.observable = observable;
    }

    @Override
    public final void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
        httpSettingParams.putJsonParam("id", this.liveId);
    }

    @Override
    public final void onEnd(HttpResponse httpResponse) {
        if (httpResponse != null && httpResponse.getJSONObject() != null) {
            JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
            // Order comes from the steps below: shop first, then banner, then all goods.
            List list = new ArrayList<>();
            if (fastJsonObject != null) {
                JDJSONObject data = fastJsonObject.getJSONObject("data");
                if (data != null) {
                    // The status sits once on data, not on each sku; e.g. status 2 with three skus
                    // gives three goods entities whose status is 2.
                    int status = data.optInt("status");
                    JDJSONObject shop = data.getJSONObject("shop");
                    if (shop != null) {
                        VideoPWShopEntity shopEntity = (VideoPWShopEntity) JDJSON.parseObject(shop.toString(),
                                VideoPWShopEntity.class);
                        if (shopEntity.isLegal()) {
                            list.add(shopEntity);
                        }
                    }
                    JDJSONObject activity = data.getJSONObject("activity");
                    if (activity != null) {
                        BannerEntity bannerEntity = (BannerEntity) JDJSON.parseObject(activity.toString(),
                                BannerEntity.class);
                        if (bannerEntity.isLegal()) {
                            list.add(bannerEntity);
                        }
                    }
                    JDJSONArray skuList = data.getJSONArray("skuList");
                    if (skuList != null) {
                        List goodsList = JDJSON.parseArray(skuList.toString(), VideoPWGoodsEntity.class);
                        // 每个商品都带上整体的 status
                        Iterator iterator = goodsList.iterator();
                        while (iterator.hasNext()) {
                            ((VideoPWGoodsEntity) iterator.next()).status = status;
                        }
                        // Goods are added with no isLegal filter, unlike the shop and the banner.
                        list.addAll(goodsList);
                    }
                }
            }
            // Reached even when the fast JSON body or data is absent; in that case an empty list
            // is posted as refresh, not as an error.
            this.observable.postMainThread("refresh", list);
            return;
        }
        this.observable.postMainThread("error", ReqStatus.DATA_ERROR);
    }

    @Override
    public final void onError(HttpError httpError) {
        this.observable.postMainThread("error", ReqStatus.NET_ERROR);
    }
}
