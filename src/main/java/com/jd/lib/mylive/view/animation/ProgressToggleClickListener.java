/*
 * Tap listener set on the video container in VOD small portrait. Each tap cancels auto-hide, flips
 * the progress bar and posts the matching event.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.weltetia.corelib.utils.Log;

import de.greenrobot.event.EventBus;

final class ProgressToggleClickListener implements View.OnClickListener {
    final VideoViewControl owner;

    ProgressToggleClickListener(VideoViewControl owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        // 切换进度条显示状态
        if (Log.D) {
            Log.d("MMM", "onClick, cancel timer");
        }
        owner.cancelHideTimer();
        // isProgressVisible is true after hideVideoProgress and false after showVideoProgress, so
        // true here means the bar was last hidden, and it is shown now.
        if (owner.isProgressVisible) {
            owner.showVideoProgress();
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_SHOW_VIDEO_PROGRESS"));
        } else {
            owner.hideVideoProgress();
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_VIDEO_PROGRESS"));
        }
    }
}
