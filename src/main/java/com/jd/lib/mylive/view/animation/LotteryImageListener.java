/*
 * Updates the lottery icon as its image loads: success shows the icon, failure hides it and leaves
 * loaded false so clicks stay ignored; start and cancel change nothing.
 */
package com.jd.lib.mylive.view.animation;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.corelib.utils.Log;

final class LotteryImageListener implements JDImageLoadingListener {
    final LotteryIconManager owner;

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    LotteryImageListener(LotteryIconManager lotteryIconManager) {
        this.owner = lotteryIconManager;
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (Log.D) {
            Log.e("MMM", "onLoadingFailed");
        }
        // The owner's current iconView is changed, not the view passed in.
        this.owner.iconView.setVisibility(View.GONE);
        this.owner.loaded = false;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (Log.D) {
            Log.e("MMM", "onLoadingComplete");
        }
        // A successful load enables clicks.
        this.owner.iconView.setVisibility(View.VISIBLE);
        this.owner.loaded = true;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        // Cancellation leaves loaded false, as show set it, so the icon stays unclickable.
        if (Log.D) {
            Log.e("MMM", "onLoadingCancelled");
        }
    }
}
