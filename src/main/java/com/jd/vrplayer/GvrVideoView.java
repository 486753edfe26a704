/*
 * Stereo video view that draws player frames through a native renderer on the GL thread.
 * createVideoPlayer loads the libraries and builds the player and renderer objects, but the
 * renderer itself is created only on the GL thread by CreateRendererTask, after which
 * mRenderActive gates the native calls made here and in the queued tasks. Model work spans
 * threads: ModelLoader reads a zip and builds a price texture on a worker thread, then queues a
 * ModelLoadTask, and close, enable and add-cart requests are likewise queued as tasks. Native
 * callbacks return through ModelCallBackBridge and PlayerEventHandler, which runs them on the main
 * thread for the IVideoPlayerListener.
 */
package com.jd.vrplayer;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import com.google.vr.sdk.base.GvrView;

import java.util.HashMap;

/**
 * Google VR-based video view rendering video through the native renderer.
 * Handles GL surface lifecycle, model loading, and drag-driven rotation.
 */
public class GvrVideoView extends GvrView {

    /** Plane rendering */
    public static final int PLANE_RENDERER = 1;
    /** Spherical rendering */
    public static final int SPHERICAL_RENDERER = 2;
    /** Dome rendering */
    public static final int DOME_RENDERER = 3;

    /** Normal video */
    public static final int VIDEO_FORMAT_NORMAL = 1;
    /** Left-right 3D */
    public static final int VIDEO_FORMAT_L_R = 2;
    /** Top-bottom 3D */
    public static final int VIDEO_FORMAT_T_B = 3;

    // ── Touch helper ────────────────────────────────────────────────────

    TouchHelper mTouchHelper;

    /**
     * Returned by createRenderer; the player draws into a Surface that wraps it, and new frames
     * raise mOnFrameAvailableListener.
     */
    SurfaceTexture mSurfaceTexture;
    /**
     * Null until createVideoPlayer succeeds and again after shutdown; createNativeRenderer checks
     * it before use.
     */
    private VideoPlayerWrapper mPlayerControl;
    private AssetManager mAssets;
    private Context mAppContext;

    // ── Model data ──────────────────────────────────────────────────────

    volatile String mCurrentModel;

    float[] mMatrix = new float[4];
    IVideoPlayerListener mPlayerListener = null;

    // ── State flags ─────────────────────────────────────────────────────

    boolean mRenderReady = false;
    /**
     * Set to true only by createNativeRenderer once a SurfaceTexture exists; while false, the
     * native calls in this view and its tasks are skipped.
     */
    boolean mRenderActive = false;
    /**
     * Last known surface size; zero means unknown, and createNativeRenderer replays a nonzero size
     * once the renderer exists.
     */
    int mSurfaceWidth = 0;
    int mSurfaceHeight = 0;
    boolean mFrameAvailable = false;
    int mFrameCount = 0;
    /**
     * Drags reach TouchHelper only while this is true.
     */
    boolean mManualRotate = false;

    // ── Renderer bridge ─────────────────────────────────────────────────

    NativeVideoRenderer mNativeRenderer = null;

    /**
     * Volatile covers the reference only. Each ModelLoader fills its own map on its own thread;
     * ModelLoadTask puts it here on the GL thread just before the native load, which reads it
     * through getModelDataByName.
     */
    volatile HashMap<String, byte[]> mModelDataMap = new HashMap<>();

    // ── callbacks ───────────────────────────────────────────────────────

    private final IVRModelCallBack mCallBack = new ModelCallBackBridge(this);
    /**
     * Bound to the main looper, so events posted from the GL and native threads run their listener
     * calls on the UI thread.
     */
    final Handler mHandler = new PlayerEventHandler(this, Looper.getMainLooper());
    private final SurfaceTexture.OnFrameAvailableListener mOnFrameAvailableListener = new GvrFrameListener(this);
    private final GvrView.StereoRenderer mStereoRenderer = new GvrStereoRenderer(this);
    private final VideoPlayerWrapper.PlayerEventListener mPlayerEventListener = new GvrPlayerListener(this);

    public GvrVideoView(Context context) {
        super(context);
        init(context);
    }

    public GvrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    // ======================= public API =======================

    @Override
    public void setStereoModeEnabled(boolean enabled) {
        // Hides the GVR overlay buttons, then turns the model on or off to match the new mode.
        super.setStereoModeEnabled(enabled);
        hideSystemButtons();
        enableVRModel(enabled);
    }

    private void init(Context context) {
        this.mAppContext = context;
        this.mAssets = context.getResources().getAssets();

        setEGLConfigChooser(
                8,   // Red
                8,   // Green
                8,   // Blue
                8,   // Alpha
                16,  // Depth
                8    // Stencil
        );
        setRenderer(mStereoRenderer);
        setTransitionViewEnabled(false);
        this.mTouchHelper = new TouchHelper();
        hideSystemButtons();
    }

    private void hideSystemButtons() {
        // Each lookup can return null when the GVR layout has no such view, so each is checked on
        // its own.
        View backBtn = findViewById(com.google.vr.sdk.base.R.id.ui_back_button);
        if (backBtn != null) {
            backBtn.setVisibility(View.GONE);
        }
        View settingsBtn = findViewById(com.google.vr.sdk.base.R.id.ui_settings_button);
        if (settingsBtn != null) {
            settingsBtn.setVisibility(View.GONE);
        }
        View alignBtn = findViewById(com.google.vr.sdk.base.R.id.ui_alignment_marker);
        if (alignBtn != null) {
            alignBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the native libraries and creates the player control.
     *
     * @return true when the player libraries are loaded
     */
    public boolean createVideoPlayer() {
        try {
            // A missing library throws UnsatisfiedLinkError; the Throwable catch below turns that
            // into a false return.
            NativeVideoRenderer.loadLibrary();
            if (VideoPlayerWrapper.loadLibraries()) {
                // An existing player and renderer are reused, so a repeated call creates no second
                // listener or renderer.
                if (mPlayerControl == null) {
                    mPlayerControl = new VideoPlayerWrapper(getContext());
                    mPlayerControl.setListener(mPlayerEventListener);
                }
                if (mNativeRenderer == null) {
                    mNativeRenderer = new NativeVideoRenderer();
                }
                // mRenderReady is set on the main thread by MSG_RENDER_READY; while it is false
                // the renderer is not queued here.
                if (mRenderReady) {
                    queueEvent(new CreateRendererTask(this));
                }
                // True means only that the libraries loaded; renderer creation is reported later
                // as MSG_READIED or one of the error messages.
                return true;
            }
        } catch (Throwable e) {
            Log.e("GvrVideoView", "load JDVrPlayerCore library error", e);
        }
        return false;
    }

    /**
     * Switch video format / rendering type.
     */
    public void switchFormat(int format, int type) {
        // Ignored until the renderer is active; format takes a VIDEO_FORMAT_ value and type a
        // _RENDERER value.
        if (mRenderActive) {
            mNativeRenderer.switchMode(format, type);
        }
    }

    // ── VR model management ─────────────────────────────────────────────

    /**
     * Enable / disable VR model on the GL thread.
     */
    private void enableVRModel(boolean enable) {
        // When disabling, the close of the current model is queued ahead of the disable, so it
        // reaches the GL thread first.
        if (!enable && mCurrentModel != null) {
            closeModel(this.mCurrentModel);
        }
        queueEvent(new EnableModelTask(this, enable));
    }

    /**
     * Loads a VR model on a background thread; only in stereo mode.
     */
    public void loadModel(String modelPath, String modelId, String title, String price) {
        // Outside stereo mode the call is ignored and mCurrentModel keeps its old value.
        if (super.getStereoModeEnabled()) {
            // Set before the thread starts, so a disable during loading can still close this id.
            this.mCurrentModel = modelId;
            ModelLoader loader = new ModelLoader();
            loader.modelPath = modelPath;
            loader.title = title;
            loader.price = price;
            // Each call starts a new thread with its own map, so two quick calls can both finish
            // and queue their loads.
            loader.start();
        }
    }

    /**
     * Close the VR model.
     */
    public void closeModel(String modelId) {
        Log.i("GvrVideoView", "closeModel");
        queueEvent(new CloseModelTask(this, modelId));
    }

    /**
     * Show add-to-cart notification on GL thread.
     */
    public void showAddCartMsg(int cartType) {
        Log.i("GvrVideoView", "showAddCartMsg");
        queueEvent(new AddCartTask(this, cartType));
    }

    public void setVideoPlayerListener(IVideoPlayerListener listener) {
        mPlayerListener = listener;
    }

    public IVideoPlayerControl getVideoPlayerControl() {
        return this.mPlayerControl;
    }

    // ── lifecycle ───────────────────────────────────────────────────────

    @Override
    public void onPause() {
        Log.i("GvrVideoView", "onPause");
        // The native pause runs before GvrView pauses; onResume does the reverse, resuming GvrView
        // first.
        if (mRenderActive) {
            mNativeRenderer.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("GvrVideoView", "onResume");
        super.onResume();
        if (mRenderActive) {
            mNativeRenderer.onResume();
        }
    }

    @Override
    public void shutdown() {
        Log.i("GvrVideoView", "shutdown");
        // With the player gone, a later createNativeRenderer fails the player check and reports
        // the platform as unsupported until createVideoPlayer builds a new one.
        this.mPlayerControl = null;
        super.shutdown();
    }

    // ── touch ───────────────────────────────────────────────────────────

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are never consumed here; rotation input arrives through handleDrag.
        return false;
    }

    // ══════════════════════ private helpers ═════════════════════════

    final void createNativeRenderer() {
        // Runs on the GL thread and does nothing once active.
        Log.d("GvrVideoView", "create native renderer");
        if (!mRenderActive) {
            // A missing or unsupported player is sent as MSG_PLATFORM_UNSUPPORTED and a null
            // texture as MSG_CREATE_RENDERER_FAILED; the handler maps both to onError codes.
            if (mPlayerControl != null && mPlayerControl.isSupport()) {
                mSurfaceTexture = mNativeRenderer.createRenderer(mAssets, this.mCallBack);
                if (mSurfaceTexture != null) {
                    mRenderActive = true;
                    mSurfaceTexture.setOnFrameAvailableListener(mOnFrameAvailableListener);
                    mPlayerControl.setSurface(new Surface(mSurfaceTexture));
                    this.mHandler.sendEmptyMessage(PlayerEventHandler.MSG_READIED);
                    // A surface size recorded before the renderer existed is replayed, for example
                    // 1920 by 1080 captured earlier is sent now.
                    if (mSurfaceWidth != 0 && mSurfaceHeight != 0) {
                        mNativeRenderer.onSurfaceChanged(mSurfaceWidth, mSurfaceHeight);
                    }
                } else {
                    mRenderActive = false;
                    this.mHandler.sendEmptyMessage(PlayerEventHandler.MSG_CREATE_RENDERER_FAILED);
                }
            } else {
                mRenderActive = false;
                this.mHandler.sendEmptyMessage(PlayerEventHandler.MSG_PLATFORM_UNSUPPORTED);
            }
        }
    }

    public void setManualRotate(boolean manualRotate) {
        // Only a real change resets the TouchHelper base matrix, so repeating the current value
        // keeps the present rotation.
        if (manualRotate != this.mManualRotate) {
            this.mManualRotate = manualRotate;
            mTouchHelper.setBaseMatrix(false, null);
        }
    }

    public boolean handleDrag(float dx, float dy) {
        if (mManualRotate) {
            mTouchHelper.handleDrag(dx, dy);
        }
        // Reports the drag as handled even when manual rotation is off and nothing turns.
        return true;
    }

    /**
     * Loads a VR model on a background thread then dispatches
     * to the GL thread via {@link #queueEvent}.
     **/
    final class ModelLoader extends Thread {

        final GvrVideoView videoView = GvrVideoView.this;
        public String modelPath = null;
        public String title = null;
        public String price = null;
        final HashMap<String, byte[]> dataMap = new HashMap<>();

        private ModelLoader() {
        }

        @Override
        public final void run() {
            // A null result means the load failed, and nothing is queued. Otherwise a 500×250
            // price image is built from title and price.
            String result = ZipModelLoader.loadModelFromZip(modelPath,
                    dataMap);
            if (result != null) {
                byte[] texture = PriceHelper.createPriceImage(getContext(),
                        title, price, 500, 250);
                // The scale read from the zip's config is handed to the GL-thread task together
                // with the price texture.
                ModelConfig config = ZipModelLoader.readConfig(dataMap);
                float scale = config.getScale();
                queueEvent(new ModelLoadTask(this, result, scale, texture));
            }
        }
    }
}
