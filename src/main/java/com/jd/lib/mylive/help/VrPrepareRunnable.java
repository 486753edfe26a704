/*
 * Builds the VR mask, a hidden, full-size view stored as the room's bottomBar with its own click
 * listener. It is added over the video container, whose clicks then go to a container listener.
 */
package com.jd.lib.mylive.help;

import android.view.View;
import android.widget.RelativeLayout;

final class VrPrepareRunnable implements Runnable {
    final LiveSkinManager liveRoom;

    VrPrepareRunnable(LiveSkinManager liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public void run() {
        this.liveRoom.bottomBar = new View(this.liveRoom.activity);
        this.liveRoom.bottomBar.setOnClickListener(new VrMaskClickListener(this));
        this.liveRoom.bottomBar.setVisibility(View.GONE);
        // The overlay covers the whole container.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Without a container the mask is still created and stored but never attached, and no
        // container click listener is set.
        if (this.liveRoom.videoContainer != null) {
            this.liveRoom.videoContainer.addView(this.liveRoom.bottomBar, lp);
            this.liveRoom.videoContainer.setOnClickListener(new ContainerClickListener(this));
        }
    }
}
