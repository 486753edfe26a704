package com.jd.lib.mylive.view.widget;

import android.view.SurfaceHolder;

import com.weltetia.corelib.utils.Log;

/**
 * Only logs surface creation and destruction; no player state changes here.
 */
final class IjkSurfaceCallback implements SurfaceHolder.Callback {
    final IjkVideoPlayer owner;
    IjkSurfaceCallback(IjkVideoPlayer owner) {
        this.owner=owner;
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (Log.D) {
            Log.d(IjkVideoPlayer.TAG, "surface create");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // do nothing
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (Log.D) {
            Log.d(IjkVideoPlayer.TAG, "surface destroy");
        }
    }
}
