/*
 * Posted by onProgress right after ShowBubbleRunnable. When a previous key exists, it hides that
 * key's bubble so only the newly current bubble stays visible.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.weltetia.corelib.utils.Log;

final class HidePreviousRunnable implements Runnable {
    final ExplainBubbleManager manager;

    HidePreviousRunnable(ExplainBubbleManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (manager.previousTime > -1) {
            if (Log.D) {
                Log.d("MMM", "setVisibility GONE 1");
            }
            (manager.layoutByTime.get(manager.previousTime)).setVisibility(View.GONE);
        }
    }
}
