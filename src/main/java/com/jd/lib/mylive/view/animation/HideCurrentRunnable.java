/*
 * Posted by onProgress when playback lies before every key. Once a previous key has been recorded,
 * it hides the bubble stored under the manager's current key on the handler thread.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.weltetia.corelib.utils.Log;

final class HideCurrentRunnable implements Runnable{
    final ExplainBubbleManager manager;

    HideCurrentRunnable(ExplainBubbleManager manager){
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.previousTime > -1) {
            if (Log.D) {
                Log.d("MMM", "setVisibility GONE 2");
            }
            (manager.layoutByTime.get(manager.currentTime)).setVisibility(View.GONE);
        }
    }
}
