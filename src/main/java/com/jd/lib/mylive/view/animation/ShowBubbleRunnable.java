/*
 * Posted by onProgress when playback has passed a key. It makes the bubble under the current key
 * visible at once, without animation, before HidePreviousRunnable hides the old one.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.weltetia.corelib.utils.Log;

final class ShowBubbleRunnable implements Runnable {
    final ExplainBubbleManager manager;

    ShowBubbleRunnable(ExplainBubbleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.currentTime > -1) {
            if (Log.D) {
                Log.d("MMM", "setVisibility Visible 1");
            }
            (manager.layoutByTime.get(manager.currentTime)).setVisibility(View.VISIBLE);
        }
    }
}
