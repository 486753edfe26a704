package com.jd.lib.mylive.view.widget;

import android.content.Context;

import com.jd.lib.mylive.help.DropFrameReporter;
import com.jd.lib.mylive.help.PlayCallback;
import com.jd.lib.mylive.model.event.LiveEvent;
import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import de.greenrobot.event.EventBus;

final class VodSkinListener implements PlayCallback {
    final VodVideoPlayer owner;
    final Context context;
    VodSkinListener(VodVideoPlayer owner, Context context) {
        this.owner=owner;
        this.context=context;
    }

    @Override
    public void togglePlayPause() {
        if (owner.videoView.isPlaying()) {
            // Clearing playWanted makes a later rendering start pause the view again instead of
            // playing.
            owner.playWanted = false;
            if (Log.D) {
                Log.e(VodVideoPlayer.TAG, "=====> player.pause() ");
            }

            DropFrameReporter.getInstance().stop();
            owner.videoView.pause();
            EventBus.getDefault().post(new LiveEvent("EVENTTYPE_PALYER_PAUSE"));

            JDMtaUtils.onClickWithPageId(context, VodVideoPlayer.getDisplaySecondTag(owner.skin.getRoomPosition()) + "LiveVideo_Pause", VideoLiveRoomActivity.class.getSimpleName(),
                    owner.skin != null ? owner.skin.getPageSource() : "", "Live_Room");

        } else {
            // After completion a toggle reloads instead of starting. stopPlayerOnPause suspends
            // and re-inits the renders, and since playWanted is now true, the next rendering start
            // restarts the progress timer.
            if (owner.isPlaybackEnded()) {

                owner.playbackEnded = false;

                owner.playWanted = true;
                if (Log.D) {
                    Log.e(VodVideoPlayer.TAG, "=====> player.retry() ");
                }

                owner.stopPlayerOnPause();

            } else {

                owner.playWanted = true;
                if (Log.D) {
                    Log.e(VodVideoPlayer.TAG, "=====> player.start() ");
                }
                owner.videoView.start();
                EventBus.getDefault().post(new LiveEvent("EVENTTYPE_PALYER_STARTT"));

                DropFrameReporter.getInstance().start();
                owner.startProgressTimer();

                JDMtaUtils.onClickWithPageId(context, VodVideoPlayer.getDisplaySecondTag(owner.skin.getRoomPosition()) + "LiveVideo_Play", VideoLiveRoomActivity.class.getSimpleName(),
                        owner.skin != null ? owner.skin.getPageSource() : "", "Live_Room");
            }

        }
    }

    @Override
    public void onStartSeek() {
        if (Log.D) {
            Log.e(VodVideoPlayer.TAG, "=====> onStartSeek ");
        }
        // While seeking is set, ProgressUpdateTask leaves the bar alone; seek completion or
        // startProgressTimer clears it.
        owner.seeking = true;
        if (owner.skin != null) {
            owner.skin.pauseExplainPanel();//拖拽暂停讲解面板
        }
    }

    @Override
    public void onSeekTo(float pos) {
        if (Log.D) {
            Log.e(VodVideoPlayer.TAG, "=====> onSeekTo ");
        }
        // The drag position is a fraction of the duration in ms, e.g. 0.25 of 200000 gives 50000.
        // A pos of 0 gives 0, which while playing makes seekTo reload, and lastPosition 0 then
        // skips the restore on prepare.
        long value = (long) Math.floor(owner.videoView.getDuration() * pos);
        if (owner.videoView != null) {
            owner.lastPosition = (int) value;

            owner.seekTo((int) value);
            owner.skin.setProgress(value);
            owner.skin.updateProgress(value, owner.videoView.getDuration());
        }
        if (owner.skin != null) {
            owner.skin.resumeExplainPanel();
        }
    }

    @Override
    public void onExplainIndexChanged(int index, boolean readFromIjkPlayerTimeline) {
        if (owner.skin != null) {
            owner.skin.setExplainIndex(index, readFromIjkPlayerTimeline);
        }
    }
}
