package com.jd.lib.mylive.help;

import com.weltetia.common.network.ReportVideoSpeedUtil;

final class VideoSpeedAdapter implements ReportVideoSpeedUtil.VideoSpeedDetector {

    final PlayEngine playerHolder;

    VideoSpeedAdapter(PlayEngine playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public final long getVideoSpeed() {
        // -1 while there is no player skin; otherwise its TCP speed (PlayerSkin.getTcpSpeed).
        return playerHolder.skin == null ? -1 : playerHolder.skin.getTcpSpeed();
    }
}
