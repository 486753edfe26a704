package com.jd.lib.mylive.help;

import com.weltetia.sdk.oklog.OKLog;

/**
 * Play log of the room: writes the stream url the room is about to play to the debug log.
 */
final class LiveLogHelper {

    /**
     * Holder idiom: the instance is made on first use of Holder.INSTANCE.
     */
    static final class Holder {
        static final LiveLogHelper INSTANCE = new LiveLogHelper();
    }

    private LiveLogHelper() {
    }

    final void setVideoUrl(String videoUrl) {
        if (OKLog.D) {
            OKLog.d("MMM", "play url : " + videoUrl);
        }
    }
}
