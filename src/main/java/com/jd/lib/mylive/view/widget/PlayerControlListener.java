/*
 * Carries the player's control callbacks into VrVideoPlayer and its skin. The toggle keeps
 * resumeOnPlay, the completed flag, the drop-frame reporter and progress updates in step with the
 * player state, and records a click event. The seek callbacks stop the progress timer during a
 * drag, then move the player, the stored position and the skin's progress to the chosen point.
 */
package com.jd.lib.mylive.view.widget;

import android.content.Context;

import com.jd.lib.mylive.help.DropFrameReporter;
import com.jd.lib.mylive.help.PlayCallback;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Handles the skin's player buttons: play/pause, seeking and the explain index.
 */
final class PlayerControlListener implements PlayCallback {
    final VrVideoPlayer widget;
    final Context context;

    PlayerControlListener(VrVideoPlayer vrVideoPlayer, Context context) {
        this.widget = vrVideoPlayer;
        this.context = context;
    }

    /**
     * Has three exclusive paths. Playing pauses. Completed restarts through stopPlayerOnPause and
     * startProgressTimer without resumePlay. Anything else resumes.
     */
    @Override
    public final void togglePlayPause() {
        if (widget.playerControl.isPlaying()) {
            // Pausing clears resumeOnPlay, and both start paths set it. The drop-frame reporter
            // stops before the player pauses and progress updates stop.
            widget.resumeOnPlay = false;
            if (Log.D) {
                Log.e("MMM", "=====> player.pause() ");
            }

            DropFrameReporter.getInstance().stop();

            widget.playerControl.pausePlay();
            widget.stopProgressUpdates();

            String pageId = VrVideoPlayer.getPositionPrefix(widget.skinView.getRoomPosition()) + "LiveVideo_Pause";
            String pageName = VideoLiveRoomActivity.class.getSimpleName();
            // The click source falls back to an empty string when there is no skin.
            String source = widget.skinView != null ? widget.skinView.getPageSource() : "";
            JDMtaUtils.onClickWithPageId(context, pageId, pageName, source, "Live_Room");
            return;
        }

        // Completion is checked before resume. The flag is reset here, so this restart path runs
        // once per completion.
        if (widget.completed) {
            widget.completed = false;
            widget.resumeOnPlay = true;
            if (Log.D) {
                Log.e("MMM", "=====> player.retry() ");
            }
            widget.stopPlayerOnPause();
            widget.startProgressTimer();
            return;
        }

        widget.resumeOnPlay = true;
        if (Log.D) {
            Log.e("MMM", "=====> player.start() ");
        }

        // Resume order is player first, then the drop-frame reporter, then progress updates and
        // the timer, and finally the LiveVideo_Play click event.
        widget.playerControl.resumePlay();

        DropFrameReporter.getInstance().start();

        widget.startProgressUpdates();
        widget.startProgressTimer();

        String pageId = VrVideoPlayer.getPositionPrefix(widget.skinView.getRoomPosition()) + "LiveVideo_Play";
        String pageName = VideoLiveRoomActivity.class.getSimpleName();
        String source = widget.skinView != null ? widget.skinView.getPageSource() : "";
        JDMtaUtils.onClickWithPageId(context, pageId, pageName, source, "Live_Room");
    }

    @Override
    public final void onStartSeek() {
        // The progress timer stops before the skin pauses the explain bubbles for the drag.
        VrVideoPlayer.stopProgressTimer(widget);
        if (widget.skinView != null) {
            widget.skinView.pauseExplainPanel();
        }
    }

    @Override
    public final void onSeekTo(float delta) {
        // delta is a fraction of the duration. For example, delta 0.25 on a duration of 200000
        // gives 50000, with any fraction floored away.
        long duration = (long) Math.floor(widget.playerControl.getDuration() * delta);

        if (widget.playerControl != null) {
            widget.seekTo(duration);
            // lastPosition is set to the seek target, so it matches the point the skin now shows.
            widget.lastPosition = duration;
            widget.skinView.setProgress(duration);
            widget.skinView.updateProgress(duration, widget.playerControl.getDuration());
        }

        // The explain bubbles restart after every seek request.
        if (widget.skinView != null) {
            widget.skinView.resumeExplainPanel();
        }
    }

    @Override
    public final void onExplainIndexChanged(int actionType, boolean state) {
        if (widget.skinView != null) {
            widget.skinView.setExplainIndex(actionType, state);
        }
    }
}
