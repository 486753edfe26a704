/*
 * Confirm action for a QA alert dialog: it shows a reward dialog for the live room, and if that
 * dialog is not shown, it stops answering and leaves the room.
 */
package com.jd.lib.mylive.help;

import com.jd.lib.mylive.view.animation.RewardDialogManager;
import com.jd.lib.mylive.view.widget.qa.QaAlertDialog;
import com.jd.lib.mylive.view.widget.qa.QaDialogs;

final class AuthCheckCallback implements QaAlertDialog.AlertActionListener {
    final LiveSkinManager liveRoom;
    final QaDialogs widget;

    AuthCheckCallback(LiveSkinManager liveRoom, QaDialogs qaDialogs) {
        this.liveRoom = liveRoom;
        this.widget = qaDialogs;
    }

    @Override
    public void onConfirm() {
        // Built on the first confirm and kept in the room's productView, so later confirms reuse
        // it while that field stays set.
        if (this.liveRoom.productView == null) {
            this.liveRoom.productView = new RewardDialogManager(this.liveRoom.activity, this.liveRoom.liveItems, this.liveRoom.jumpEntity);
        }
        if (!this.liveRoom.productView.showRewardDialog(this.liveRoom.liveOrigin)) {
            QaDialogs.setAnswerEnabled(false);
            LiveUtils.finishAndCloseSmallWindow(this.liveRoom.activity);
        }
    }

    @Override
    public void onCancel() {
    }
}
