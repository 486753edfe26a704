/*
 * Main-thread handler that turns renderer and model events into IVideoPlayerListener calls.
 * GvrVideoView and ModelCallBackBridge post these codes from other threads; each case checks the
 * listener for null, so events arriving with no listener set are dropped.
 */
package com.jd.vrplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerEventHandler extends Handler {

    static final int MSG_RENDER_READY = 1;
    static final int MSG_READIED = 2;
    static final int MSG_PLATFORM_UNSUPPORTED = 3;
    static final int MSG_CREATE_RENDERER_FAILED = 4;
    static final int MSG_BACK = 5;
    static final int MSG_ADD_CART = 6;
    static final int MSG_CLOSE_MODEL = 7;

    final GvrVideoView videoView;

    PlayerEventHandler(GvrVideoView videoView, Looper looper) {
        super(looper);
        this.videoView = videoView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // The only code that changes view state instead of calling the listener;
            // createVideoPlayer reads this flag to decide whether to queue renderer creation.
            case MSG_RENDER_READY:
                videoView.mRenderReady = true;
                break;
            case MSG_READIED:
                if (videoView.mPlayerListener != null) {
                    videoView.mPlayerListener.onReadied();
                }
                break;
            case MSG_PLATFORM_UNSUPPORTED:
                if (videoView.mPlayerListener != null) {
                    // Both failure paths arrive through onError with extra 0; the same number
                    // 10001 is a rotation-change code when seen in onInfo.
                    videoView.mPlayerListener.onError(
                            IVideoPlayerListener.MEDIA_ERROR_PLATFORM_UNSUPPORTED, 0);
                }
                break;
            case MSG_CREATE_RENDERER_FAILED:
                if (videoView.mPlayerListener != null) {
                    videoView.mPlayerListener.onError(IVideoPlayerListener.MEDIA_ERROR_CREATE_RENDERER, 0);
                }
                break;
            case MSG_BACK:
                if (videoView.mPlayerListener != null) {
                    videoView.mPlayerListener.onBack();
                }
                break;
            case MSG_ADD_CART:
                if (videoView.mPlayerListener != null) {
                    // msg.obj is the string ModelCallBackBridge stored, so toString returns that
                    // text.
                    videoView.mPlayerListener.onAddToCart(msg.obj.toString());
                }
                break;
            case MSG_CLOSE_MODEL:
                if (videoView.mPlayerListener != null) {
                    videoView.mPlayerListener.onCloseModel(msg.obj.toString());
                }
                break;
            default:
                break;
        }
    }
}
