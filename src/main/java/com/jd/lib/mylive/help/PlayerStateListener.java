/*
 * Translates player callbacks into PlayEngine.notifyState codes: 200 on create, 208 when prepared,
 * 202 on completion, 205 with an error code on error, and 206 with a detail code for buffering and
 * first-frame info. When the player is prepared it also adds the load cost to the drop-frame
 * reporter, starts it, posts the reward-timer event and logs a load-success click. On completion
 * or error it stops the reporter.
 */
package com.jd.lib.mylive.help;

import android.app.Activity;

import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

import tv.danmaku.ijk.media.example.widget.media.IPlayerControl;

final class PlayerStateListener implements IPlayerControl.OnPlayerStateListener {
    final PlayEngine presenter;
    final Activity activity;

    PlayerStateListener(PlayEngine playEngine, Activity activity) {
        this.presenter = playEngine;
        this.activity = activity;
    }

    @Override
    public final void onCreatePlayer() {
        this.presenter.notifyState(200, 0);
    }

    @Override
    public final void onPrepared(long costTime) {
        this.presenter.notifyState(208, 0);
        // The load cost is handed over before start.
        DropFrameReporter.getInstance().addLoadCostTime(costTime);
        DropFrameReporter.getInstance().start();
        EventBus.getDefault().post(new LiveEvent("EVENTTYPE_START_REWARD_TIMER"));
        JDMtaUtils.onClickWithPageId(this.activity, "LiveVideo_RoomLoadSuccess", VideoLiveRoomActivity.class.getSimpleName(), LiveUtils.pendingLiveId, "", "Live_Room");
    }

    public final void onSeekComplete() {
    }

    @Override
    public final void onCompletion() {
        this.presenter.notifyState(202, 0);
        DropFrameReporter.getInstance().stop();
    }

    /**
     * Stops drop-frame reporting before notifying, the same as on completion. Any what other than
     * 1 or -1004 is reported with code 0.
     */
    @Override
    public final boolean onError(int what, int extra) {
        int errorCode;
        DropFrameReporter.getInstance().stop();
        // 1: unknown player error, -1004: I/O error
        if (what == 1) {
            errorCode = 500003;
        } else if (what != -1004) {
            errorCode = 0;
        } else {
            errorCode = 500008;
        }
        this.presenter.notifyState(205, errorCode);
        return true;
    }

    @Override
    public final boolean onInfo(int what, int extra) {
        // 701/702: buffering start/end, 3: first video frame rendered
        if (what == 701) {
            this.presenter.notifyState(206, 500004);
        } else if (what == 702) {
            this.presenter.notifyState(206, 500005);
        } else if (what != 3) {
            return false;
        } else {
            this.presenter.notifyState(206, 500006);
        }
        return false;
    }
}
