/*
 * Answers true to every touch event, so the view it is set on consumes each touch before its own
 * handling.
 */
package com.jd.lib.mylive.view.animation;

import android.view.MotionEvent;
import android.view.View;

final class ConsumeTouchListener implements View.OnTouchListener {
    final LiveRoomOverlay owner;

    ConsumeTouchListener(LiveRoomOverlay liveRoomOverlay) {
        this.owner = liveRoomOverlay;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
