/*
 * Ties the skin's floating image to the outcome of its image load. A failed load hides the view
 * and clears floatIconEnabled, and a completed load shows it and sets the flag. A cancelled load
 * only logs, so visibility and flag stay as they were. Each callback logs only when Log.D is set.
 */
package com.jd.lib.mylive.view.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.corelib.utils.Log;

final class FloatImageLoadListener implements JDImageLoadingListener {
    final LiveSkinView widget;

    FloatImageLoadListener(LiveSkinView liveSkinView) {
        this.widget = liveSkinView;
    }

    @Override
    public final void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        if (Log.D) {
            Log.e("MMM", "onLoadingFailed");
        }

        widget.floatImage.setVisibility(View.GONE);
        widget.floatIconEnabled = false;
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (Log.D) {
            Log.e("MMM", "onLoadingComplete");
        }

        widget.floatImage.setVisibility(View.VISIBLE);
        widget.floatIconEnabled = true;
    }

    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        if (Log.D) {
            Log.e("MMM", "onLoadingCancelled");
        }

    }
}
