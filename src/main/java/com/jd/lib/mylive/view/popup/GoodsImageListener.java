/*
 * Records on a goods entity whether its picture loaded: the image loader calls back into this
 * listener, and only the failed and completed callbacks write, setting the entity's hasLoadImg
 * flag to false or true. The started and cancelled callbacks leave the flag as it was.
 */
package com.jd.lib.mylive.view.popup;

import android.graphics.Bitmap;
import android.view.View;

import com.jd.lib.mylive.model.entity.VideoPWGoodsEntity;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

final class GoodsImageListener implements JDImageLoadingListener {
    final ProductBagWindow popup;
    final VideoPWGoodsEntity goods;

    GoodsImageListener(ProductBagWindow w, VideoPWGoodsEntity g) {
        this.popup = w;
        this.goods = g;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        goods.hasLoadImg = false;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        goods.hasLoadImg = true;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
    }
}
