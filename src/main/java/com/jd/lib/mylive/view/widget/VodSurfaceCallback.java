package com.jd.lib.mylive.view.widget;

import android.view.SurfaceHolder;

/**
 * All surface events are ignored; player state does not depend on them.
 */
final class VodSurfaceCallback implements SurfaceHolder.Callback {
    final VodVideoPlayer owner;

    VodSurfaceCallback(VodVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
