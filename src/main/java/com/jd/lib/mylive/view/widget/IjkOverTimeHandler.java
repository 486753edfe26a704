package com.jd.lib.mylive.view.widget;

import android.os.Handler;
import android.os.Message;

import com.weltetia.corelib.utils.Log;

final class IjkOverTimeHandler extends Handler {
    final IjkVideoPlayer owner;

    IjkOverTimeHandler(IjkVideoPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg != null
                && msg.what == IjkVideoPlayer.MSG_OVER_TIME && owner.videoView != null) {
            // Raises error -1004 only when getTcpSpeed is below 1000 at firing
            // time.
            if (owner.getTcpSpeed() < 1000
            ) {
                // playerStateListener is read without a null check. That holds because the
                // forwarder that creates this handler is installed only after the listener is
                // stored.
                owner.playerStateListener.onError(-1004, 0);
            }
            if (Log.D) {
                Log.d(IjkVideoPlayer.TAG, "execute MSG_OVER_TIME");
            }
        }
    }
}
