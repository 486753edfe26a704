package com.jd.vrplayer;

import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;

/**
 * JNI bridge to the native video renderer.
 */
class NativeVideoRenderer {

    /**
     * Volatile together with the class lock makes the load run at most once per process, even with
     * concurrent callers.
     */
    private static volatile boolean sLibraryLoaded = false;

    public static void loadLibrary() {
        synchronized (NativeVideoRenderer.class) {
            if (!sLibraryLoaded) {
                // If this throws, the flag stays false, so a later call tries again.
                System.loadLibrary("JDVrPlayerCore");
                sLibraryLoaded = true;
            }
        }
    }

    /**
     * Create a renderer
     *
     * @param assets     AssetManager to load resources
     * @param modelCallBack model callback
     * @return SurfaceTexture
     */
    public native SurfaceTexture createRenderer(AssetManager assets, IVRModelCallBack modelCallBack);

    /**
     * Destroy the renderer
     */
    public native void destroyRenderer();

    /**
     * Called when display image size changed
     *
     * @param width Width in pixels
     * @param height Height in pixels
     */
    public native void onSurfaceChanged(int width, int height);

    /**
     * Called when video image size changed
     *
     * @param width Width in pixels
     * @param height Height in pixels
     */
    public native void onVideoResize(int width, int height);

    /**
     * Switch video format / rendering type
     */
    public native void switchMode(int format, int type);

    public native void onNewFrame(float[] texMatrix, boolean enableFilter);

    public native void onDrawFrame(int eyeOffset, int eyeIndex, int viewPort, float[] headRotation, float[] projMatrix);

    public native void onFinishFrame();

    /**
     * Enable or disable VR model
     *
     * @param enable Enable model
    */
    public native void enableVRModel(boolean enable);

    /**
     * Load VR model
     */
    public native void loadModel(String modelPath, String modelId, float scale, byte[] priceBytes);

    /**
     * GvrVideoView passes the model id here.
     */
    public native void closeModel(String modelId);

    public native void onResume();

    public native void onPause();

    public native void showAddCartMsg(int result);

}
