package com.jd.lib.mylive.help;

import com.weltetia.common.network.ReportVideoSpeedUtil;

final class VideoSpeedAdapter implements ReportVideoSpeedUtil.VideoSpeedDetector {

    final PlayEngine playerHolder;

    VideoSpeedAdapter(PlayEngine playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public final long getVideoSpeed() {
        // -1 means the player has no reporter, so there is no load time.
        return playerHolder.reporter == null ? -1 : playerHolder.reporter.reportLoadTime();
    }
}
