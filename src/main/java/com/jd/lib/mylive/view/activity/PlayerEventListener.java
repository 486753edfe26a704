/*
 * Forwards player status and extra codes, as passed in by the PlayEngine it was given to, to the
 * room presenter reached through the setup task's activity; with no presenter the event is
 * dropped.
 */
package com.jd.lib.mylive.view.activity;

import com.jd.lib.mylive.help.LiveSkinManager;

final class PlayerEventListener implements LiveSkinManager.PlayerStatusListener {
    final PlayerSetupTask parent;

    @Override
    public final void onPlayerStatus(int status, int extra) {
        if (this.parent.owner.activity.roomPresenter != null) {
            this.parent.owner.activity.roomPresenter.onPlayerStatus(status, extra);
        }
    }

    PlayerEventListener(PlayerSetupTask playerSetupTask) {
        this.parent = playerSetupTask;
    }
}
