/*
 * Runnable that showAddCartMsg queues to the GL thread; it passes the count to the native renderer
 * only while mRenderActive is true.
 */
package com.jd.vrplayer;

class AddCartTask implements Runnable {

    final GvrVideoView videoView;
    final int itemCount;

    AddCartTask(GvrVideoView videoView, int itemCount) {
        this.videoView = videoView;
        this.itemCount = itemCount;
    }

    @Override
    public void run() {
        if (videoView.mRenderActive) {
            videoView.mNativeRenderer.showAddCartMsg(itemCount);
        }
    }
}
