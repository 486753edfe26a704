/*
 * Shows the share-success toast, then sends an empty player action to the presenter's skin panel,
 * skipping that step when the presenter or its panel is missing.
 */
package com.jd.lib.mylive.view.activity;

import com.weltetia.common.R;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ShareSuccessRunnable implements Runnable {
    final VideoLiveRoomActivity activity;

    @Override
    public final void run() {
        ToastUtils.showToastY(R.string.share_success);
        if (this.activity.roomPresenter != null && this.activity.roomPresenter.skinPanel != null) {
            this.activity.roomPresenter.skinPanel.notifyPlayerAction("");
        }
    }

    ShareSuccessRunnable(VideoLiveRoomActivity videoLiveRoomActivity) {
        this.activity = videoLiveRoomActivity;
    }
}
