package com.jd.lib.mylive.view.widget;

final class ProgressUpdateTask implements Runnable {
    final ProgressTimerCallback owner;

    ProgressUpdateTask(ProgressTimerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        int current = owner.owner.videoView.getCurrentPosition();
        int total = owner.owner.videoView.getDuration();

        if (!owner.owner.seeking) {
            // Rejects reads where the position exceeds the duration, e.g. current 5000 with total
            // 4000 leaves the bar unchanged.
            boolean isValid = current <= total;
            if (isValid) {
                owner.owner.skin.setSecondaryProgress(total);
                owner.owner.skin.setProgress(current);
                owner.owner.skin.updateProgress(current, total);
            }
        }
        boolean playing = owner.owner.videoView.isPlaying();
        owner.owner.skin.setPlaying(playing);
        // Reads taken while paused or stopped do not overwrite the resume position.
        if (playing) {
            owner.owner.lastPosition = current;
        }
    }
}
