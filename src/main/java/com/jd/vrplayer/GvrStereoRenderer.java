package com.jd.vrplayer;

import android.opengl.GLES20;
import android.util.Log;

import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;

import javax.microedition.khronos.egl.EGLConfig;

/**
 * Drives the native renderer from the stereo view callbacks. Every native call is skipped while
 * mRenderActive is false.
 */
class GvrStereoRenderer implements GvrView.StereoRenderer
{
    final GvrVideoView videoView;

    GvrStereoRenderer(GvrVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onRendererShutdown() {
        Log.d("GvrVideoView", "destroy renderer");
        // Native teardown runs only if a renderer was active. The surface texture and flag are
        // reset anyway, so later callbacks skip native calls.
        if (videoView.mRenderActive) {
            videoView.mNativeRenderer.destroyRenderer();
        }

        videoView.mSurfaceTexture = null;
        videoView.mRenderActive = false;
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
        // The size is stored even while the renderer is not active yet.
        videoView.mSurfaceWidth = width;
        videoView.mSurfaceHeight = height;

        if (videoView.mRenderActive) {
            videoView.mNativeRenderer.onSurfaceChanged(width, height);
        } else {
            Log.e("GvrVideoView", "onSurfaceChanged uninit");
        }
    }

    @Override
    public void onSurfaceCreated(EGLConfig config) {
        Log.i("GvrVideoView", "GvrView.StereoRenderer onSurfaceCreated");
        videoView.createNativeRenderer();
        // Posted after createNativeRenderer returns, so MSG_RENDER_READY is handled only once
        // creation has been attempted.
        videoView.mHandler.sendEmptyMessage(PlayerEventHandler.MSG_RENDER_READY);
    }

    @Override
    public void onNewFrame(HeadTransform headTransform) {
        // Until the renderer is active, each frame is only cleared to dark gray.
        if (!videoView.mRenderActive) {
            GLES20.glClearColor(0.1f, 0.1f, 0.1f, 0.5f); // Dark background.
            GLES20.glEnable(GLES20.GL_DEPTH_TEST);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        } else {
            boolean updateTexture;
            // Reading and clearing in one locked step keeps a frame signalled between the two from
            // being lost.
            synchronized (GvrVideoView.class) {
                updateTexture = videoView.mFrameAvailable;
                videoView.mFrameAvailable = false; // reset
            }
            // mFrameCount counts frames with no new video and resets on each update. For example,
            // 300 frames in a row without one log a warning and restart the count.
            videoView.mFrameCount = updateTexture ? 0 : videoView.mFrameCount + 1; // tick
            if (videoView.mFrameCount >= 300) {
                Log.w("GvrVideoView", "frame available " + videoView.mFrameCount);
                videoView.mFrameCount = 0;
            }

            headTransform.getHeadView();
            // Only the first three entries of mMatrix receive the forward vector.
            headTransform.getForwardVector(videoView.mMatrix, 0);
            videoView.mNativeRenderer.onNewFrame(videoView.mMatrix, updateTexture);
        }
    }

    @Override
    public void onDrawEye(Eye eye) {
        if (videoView.mRenderActive) {
            Viewport viewport = eye.getViewport();
            int eyeW = viewport.width;
            int eyeH = viewport.height;
            float[] eyeViewVec = eye.getEyeView();

            // The base matrix is set only while mTouchHelper reports inactive, so it comes from the
            // first eye drawn after activation.
            if (videoView.mManualRotate) {
                if (!videoView.mTouchHelper.isActive())
                    videoView.mTouchHelper.setBaseMatrix(true, eyeViewVec);
            }

            // Near and far clip planes at 1 and 100.
            float[] perspectiveVec = eye.getPerspective(1.0f, 100.0f);
            int eyeType = eye.getType();
            if (videoView.mManualRotate) {
                videoView.mNativeRenderer.onDrawFrame(eyeType, eyeW, eyeH, videoView.mTouchHelper.getMatrix(), perspectiveVec);
            } else {
                videoView.mNativeRenderer.onDrawFrame(eyeType, eyeW, eyeH, eyeViewVec, perspectiveVec);
            }
        }
    }

    @Override
    public void onFinishFrame(Viewport viewport) {
        if (videoView.mRenderActive)
            videoView.mNativeRenderer.onFinishFrame();
    }
}
