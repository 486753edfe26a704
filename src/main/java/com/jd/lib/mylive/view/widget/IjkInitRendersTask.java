/*
 * Fires the buffering timeout for IjkVideoPlayer. The forwarder creates this handler lazily on the
 * first buffering start and schedules MSG_OVER_TIME on it, which can later report an error through
 * the owner's listener.
 */
package com.jd.lib.mylive.view.widget;

final class IjkInitRendersTask implements Runnable {
    final IjkVideoPlayer owner;
    IjkInitRendersTask(IjkVideoPlayer owner) {
        this.owner=owner;
    }
    @Override
    public void run() {
        owner.videoView.initRenders();
    }
}
