/*
 * Frame layout that hosts a VideoRenderView and a VideoPlayerWrapper for ordinary, non-VR
 * playback. init creates the player only when its native libraries load, then installs the render
 * view. Player events, surface callbacks and main-thread work go through VideoPlayerListener,
 * VideoSurfaceCallback and VideoPlayerHandler. The geometry fields keep the last known video size
 * and sample aspect ratio so that a replacement render view can be given them.
 */
package com.jd.vrplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Player view hosting a render view for the video player.
 */
public class VideoPlayerView extends FrameLayout {

    // ── player ──────────────────────────────────────────────────────────
    IVideoPlayerListener mPlayerListener = null;
    /**
     * Null when loadLibraries fails; getVideoPlayerControl then returns null to callers.
     */
    VideoPlayerWrapper mPlayerControl;
    VideoRenderView mRenderView;

    // ── geometry ────────────────────────────────────────────────────────
    int mVideoWidth;
    int mVideoHeight;
    /**
     * Values of zero or below mean unknown and are not passed on to the render view.
     */
    int mVideoSarNumerator;
    int mVideoSarDenominator;

    // ── callbacks ───────────────────────────────────────────────────────
    final Handler mHandler = new VideoPlayerHandler(this, Looper.getMainLooper());
    private final VideoPlayerWrapper.PlayerEventListener mPlayerEventListener = new VideoPlayerListener(this);
    private final VideoRenderView.RenderCallback mCallBack = new VideoSurfaceCallback(this);

    public VideoPlayerView(Context context) {
        super(context);
        init(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    public void setVideoPlayerListener(IVideoPlayerListener listener) {
        mPlayerListener = listener;
    }

    public IVideoPlayerControl getVideoPlayerControl() {
        return mPlayerControl;
    }

    // ── lifecycle helpers ───────────────────────────────────────────────

    private void init(Context context) {
        // Without the libraries the view still gets a render view, but no player.
        if (VideoPlayerWrapper.loadLibraries()) {
            mPlayerControl = new VideoPlayerWrapper(context);
            mPlayerControl.setListener(mPlayerEventListener);
        }
        setRenderView(new VideoRenderView(getContext()));
        // The fields are already zero when setRenderView runs, so the first render view gets no
        // size.
        mVideoWidth = 0;
        mVideoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    private void setRenderView(VideoRenderView renderView) {
        // The old view is detached fully: the player's surface holder is cleared first so the
        // player no longer holds the old surface, then its callback is unhooked before removal.
        if (mRenderView != null) {
            if (mPlayerControl != null) {
                mPlayerControl.setSurfaceHolder(null);
            }
            View oldView = mRenderView.getView();
            mRenderView.setRenderCallback(null);
            mRenderView = null;
            removeView(oldView);
        }

        if (renderView != null) {
            mRenderView = renderView;
            // Carries a known size over; for example, a 1280 by 720 size already reported is
            // applied before the new view is attached.
            if (mVideoWidth > 0 && mVideoHeight > 0) {
                renderView.setVideoSize(mVideoWidth, mVideoHeight);
            }
            if (mVideoSarNumerator > 0 && mVideoSarDenominator > 0) {
                renderView.setVideoSampleAspectRatio(mVideoSarNumerator, mVideoSarDenominator);
            }
            View renderUIView = mRenderView.getView();
            // Wrap-content and centered, so the render view keeps its own measured size in the
            // middle of the frame.
            renderUIView.setLayoutParams(new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER));
            addView(renderUIView);
            // Attached after addView; from here mCallBack receives this render view's surface
            // events.
            mRenderView.setRenderCallback(mCallBack);
        }
    }

    // ── touch ───────────────────────────────────────────────────────────

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Touches are not consumed, so they pass back to the parent views.
        return false;
    }
}
