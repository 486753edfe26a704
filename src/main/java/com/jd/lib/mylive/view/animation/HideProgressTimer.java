/*
 * Auto-hide timer for the VOD progress bar, started in addPlaySkinView and given 5000 for both
 * constructor arguments. onTick does nothing; onFinish hides the bar and posts the hide event so
 * EventBus subscribers follow.
 */
package com.jd.lib.mylive.view.animation;

import de.greenrobot.event.EventBus;

import com.jd.lib.mylive.help.CountDown;
import com.jd.lib.mylive.model.event.LiveEvent;

final class HideProgressTimer extends CountDown {
    final VideoViewControl owner;

    HideProgressTimer(VideoViewControl owner) {
        super(5000, 5000);
        this.owner = owner;
    }
    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        owner.hideVideoProgress();
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_HIDE_VIDEO_PROGRESS"));
    }
}
