/*
 * Forwards SurfaceHolder life-cycle callbacks to an optional RenderCallback and measures itself
 * from a stored video size and sample aspect ratio. setVideoSize and setVideoSampleAspectRatio
 * keep only positive values and request a new layout, which onMeasure then reads. Until a positive
 * size arrives, the view measures like a plain SurfaceView.
 */
package com.jd.vrplayer;

import android.content.Context;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

/**
 * SurfaceView render view for VideoPlayerView. It measures itself to the video's display aspect
 * (width times sarNum / sarDen against height), fitted inside the space its parent offers.
 */
public class VideoRenderView extends SurfaceView implements RenderView, RenderView.RenderSurface, SurfaceHolder.Callback {
    private int videoWidth;
    private int videoHeight;
    private int videoSarNum;
    private int videoSarDen;
    private RenderCallback renderCallback;

    public VideoRenderView(Context context) {
        super(context);
        // Registering itself is what routes surfaceCreated, surfaceChanged and surfaceDestroyed
        // into this class, where they are passed on to renderCallback if one is set.
        getHolder().addCallback(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            // Fixing the holder's buffer to the frame size keeps the surface at the video's pixel
            // size; it is then scaled to whatever size onMeasure settles on.
            getHolder().setFixedSize(videoWidth, videoHeight);
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            this.videoSarNum = videoSarNum;
            this.videoSarDen = videoSarDen;
            requestLayout();
        }
    }

    @Override
    public void setRenderCallback(RenderCallback callback) {
        this.renderCallback = callback;
    }

    @Override
    public RenderView getRenderView() {
        return this;
    }

    @Override
    public Surface getSurface() {
        return getHolder().getSurface();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (renderCallback != null) {
            renderCallback.onSurfaceCreated(this, 0, 0);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (renderCallback != null) {
            renderCallback.onSurfaceChanged(this, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (renderCallback != null) {
            renderCallback.onSurfaceDestroyed(this);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no positive size stored there is no aspect to fit, so the framework's default
        // measurement applies.
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float aspect = (float) videoWidth / videoHeight;
        if (videoSarNum > 0 && videoSarDen > 0) {
            // Example: a 720x576 frame with sar 16/15 gives 1.25 * 16 / 15 ≈ 1.333, the display
            // aspect.
            aspect = aspect * videoSarNum / videoSarDen;
        }
        // With an exact or at-most spec this is the parent's size; only an unspecified spec falls
        // back to the video size.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        // Shrinks the side that is too long for the aspect, so the video fits and keeps its shape.
        if (width > height * aspect) {
            // Example: 1920x1080 offered at aspect 1.25: 1920 > 1350, so the width becomes 1350
            // and the height stays 1080.
            width = Math.round(height * aspect);
        } else {
            // Example: 1080x1080 offered at aspect 1.333: 1080 > 1440 is false, so the height
            // becomes round(1080 / 1.333) = 810.
            height = Math.round(width / aspect);
        }
        setMeasuredDimension(width, height);
    }
}
