// Stand-in for the Google VR SDK's GvrView: no head tracking and no drawing; keeps the view's settings and runs queued events and the renderer's surface callbacks on a GL thread of its own.
package com.google.vr.sdk.base;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Like a GL view, the renderer hears onSurfaceCreated when the view is attached to a window (and
 * again on onResume after onPause, as the GL context is lost on pause), onSurfaceChanged with the
 * view's size, and onRendererShutdown on shutdown, all on the GL thread that setRenderer starts.
 * No frames are drawn, so onNewFrame, onDrawEye and onFinishFrame are never called.
 */
public class GvrView extends FrameLayout {

    public interface StereoRenderer {
        void onNewFrame(HeadTransform headTransform);

        void onDrawEye(Eye eye);

        void onFinishFrame(Viewport viewport);

        void onSurfaceChanged(int width, int height);

        void onSurfaceCreated(EGLConfig config);

        void onRendererShutdown();
    }

    private StereoRenderer renderer;
    private HandlerThread glThread;
    private volatile Handler glHandler;
    /** Red, green, blue, alpha, depth and stencil sizes. */
    private final int[] eglConfigSizes = new int[6];
    private boolean stereoMode = true;
    private boolean transitionViewEnabled;
    private boolean paused;
    private Runnable cardboardTriggerListener;

    public GvrView(Context context) {
        super(context);
    }

    public GvrView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize, int depthSize, int stencilSize) {
        eglConfigSizes[0] = redSize;
        eglConfigSizes[1] = greenSize;
        eglConfigSizes[2] = blueSize;
        eglConfigSizes[3] = alphaSize;
        eglConfigSizes[4] = depthSize;
        eglConfigSizes[5] = stencilSize;
    }

    public void setRenderer(StereoRenderer renderer) {
        if (this.renderer != null) {
            throw new IllegalStateException("setRenderer has already been called for this instance.");
        }
        this.renderer = renderer;
        glThread = new HandlerThread("GLThread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
    }

    /** Runs the event on the GL thread; after shutdown, or before setRenderer, it is dropped. */
    public void queueEvent(Runnable event) {
        Handler handler = glHandler;
        if (handler != null) {
            handler.post(event);
        }
    }

    public void setStereoModeEnabled(boolean enabled) {
        stereoMode = enabled;
    }

    public boolean getStereoModeEnabled() {
        return stereoMode;
    }

    /** Async reprojection needs the VR runtime, which is not here: it stays off (false). */
    public boolean setAsyncReprojectionEnabled(boolean enabled) {
        return false;
    }

    public void setTransitionViewEnabled(boolean enabled) {
        transitionViewEnabled = enabled;
    }

    /** There is no head tracker, so there is nothing to recenter. */
    public void recenterHeadTracker() {
    }

    public void setOnCardboardTriggerListener(Runnable listener) {
        cardboardTriggerListener = listener;
    }

    public void onPause() {
        paused = true;
    }

    public void onResume() {
        if (paused && isAttachedToWindow()) {
            postRendererCall(RendererCall.SURFACE_CREATED);
            postRendererCall(RendererCall.SURFACE_CHANGED);
        }
        paused = false;
    }

    /** Shuts the renderer down on the GL thread, which then ends. */
    public void shutdown() {
        if (glThread != null) {
            postRendererCall(RendererCall.SHUTDOWN);
            glHandler = null;
            glThread.quitSafely();
            glThread = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!paused) {
            postRendererCall(RendererCall.SURFACE_CREATED);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!paused) {
            postRendererCall(RendererCall.SURFACE_CHANGED);
        }
    }

    private void postRendererCall(int what) {
        Handler handler = glHandler;
        if (handler != null) {
            handler.post(new RendererCall(renderer, what, getWidth(), getHeight()));
        }
    }

    private static final class RendererCall implements Runnable {
        static final int SURFACE_CREATED = 0;
        static final int SURFACE_CHANGED = 1;
        static final int SHUTDOWN = 2;
        final StereoRenderer renderer;
        final int what;
        final int width;
        final int height;

        RendererCall(StereoRenderer renderer, int what, int width, int height) {
            this.renderer = renderer;
            this.what = what;
            this.width = width;
            this.height = height;
        }

        @Override
        public void run() {
            switch (what) {
                case SURFACE_CREATED:
                    renderer.onSurfaceCreated(null);
                    break;
                case SURFACE_CHANGED:
                    renderer.onSurfaceChanged(width, height);
                    break;
                default:
                    renderer.onRendererShutdown();
                    break;
            }
        }
    }
}
