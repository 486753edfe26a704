/*
 * Runs on the looper given at construction and turns message 1, which VideoSurfaceCallback posts
 * after a surface is created, into an onReadied call on the view's listener; other message codes
 * are ignored.
 */
package com.jd.vrplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** Handles VideoPlayerView messages on the given looper. */
class VideoPlayerHandler extends Handler
{
    final VideoPlayerView videoView;

    VideoPlayerHandler(VideoPlayerView videoView, Looper looper) {
        super(looper);
        this.videoView = videoView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (videoView.mPlayerListener != null)
                    videoView.mPlayerListener.onReadied();
                break;
        }
    }
}
