/*
 * Handles the button on the error status view that ReloadRunnable shows, picking the action by the
 * runnable's exact buttonText: 返回上一页 leaves the room and 刷新看看 retries playback.
 */
package com.jd.lib.mylive.help;

import android.view.View;

import com.jd.lib.mylive.view.activity.VideoLiveRoomActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.sdk.oklog.OKLog;

final class ErrorButtonClickListener implements View.OnClickListener {
    final ReloadRunnable owner;

    ErrorButtonClickListener(ReloadRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onClick(View arg0) {
        // Any button text other than these two makes the click do nothing.
        if ("返回上一页".equals(this.owner.buttonText)) {
            // Closing needs a live activity, and the back click is tracked as LiveVideo_Back only
            // inside this check.
            if (this.owner.liveRoom.activity != null) {
                LiveUtils.finishAndCloseSmallWindow(this.owner.liveRoom.activity);
                JDMtaUtils.onClickWithPageId(this.owner.liveRoom.activity, LiveUtils.getSecPrefix(this.owner.liveRoom.position) + "LiveVideo_Back", VideoLiveRoomActivity.class.getSimpleName(), this.owner.liveRoom.mtaParam, "Live_Room");
            }
        } else if ("刷新看看".equals(this.owner.buttonText)) {
            this.owner.liveRoom.showSkinLoading();
            // Without a play listener or URL the retry only logs, and nothing here hides the
            // loading view just shown.
            if (this.owner.liveRoom.listener == null || this.owner.liveRoom.videoUrl == null) {
                if (OKLog.D) {
                    OKLog.d("MMM", "ERROR => mIPlayVideoCB.playVideo");
                }
            } else if (this.owner.liveRoom.roomMode == LiveSkinManager.ROOM_MODE_NORMAL) {
                this.owner.liveRoom.listener.playVideo(ReportFactory.createReport(this.owner.liveRoom.videoUrl.trim(), this.owner.liveRoom.isVrRoom, this.owner.liveRoom.stereoFormat, this.owner.liveRoom.playerOption));
            } else if (this.owner.liveRoom.roomMode == LiveSkinManager.ROOM_MODE_VOD) {
                this.owner.liveRoom.listener.playVideo(ReportFactory.createReportWithExtras(this.owner.liveRoom.videoUrl.trim(), this.owner.liveRoom.isVrRoom, this.owner.liveRoom.stereoFormat, this.owner.liveRoom.playerOption, this.owner.liveRoom.skuNum, this.owner.liveRoom.mtaParam, this.owner.liveRoom.position));
            }
        }
    }
}
