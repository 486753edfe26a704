package com.jd.vrplayer;

import android.view.Surface;
import android.view.View;

/**
 * A view that the video is drawn on. It reports its surface's life through one RenderCallback.
 */
public interface RenderView {

    View getView();

    /** Sizes in pixels; zero means not known yet. */
    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    /** Replaces the callback; null removes it. */
    void setRenderCallback(RenderCallback callback);

    interface RenderSurface {
        RenderView getRenderView();

        Surface getSurface();
    }

    interface RenderCallback {
        /** width and height are 0: the size follows through onSurfaceChanged. */
        void onSurfaceCreated(RenderSurface holder, int width, int height);

        void onSurfaceChanged(RenderSurface holder, int format, int width, int height);

        void onSurfaceDestroyed(RenderSurface holder);
    }
}
