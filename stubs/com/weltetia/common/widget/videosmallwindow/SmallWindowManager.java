// Stand-in for the host app's SDK (not available here): keeps the small window's state (shown small or not) and calls the owner's callbacks; draws no overlay.
package com.weltetia.common.widget.videosmallwindow;

import android.util.Log;
import android.view.View;

public final class SmallWindowManager implements ISmallWindowManager {
    static final String TAG = "SmallWindowManager";
    private static final SmallWindowManager INSTANCE = new SmallWindowManager();

    View videoView;
    boolean fullScreen;
    IPlayerChange playerChange;
    boolean smallShowing;

    public static SmallWindowManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void init(View videoView, boolean fullScreen, IPlayerChange playerChange) {
        this.videoView = videoView;
        this.fullScreen = fullScreen;
        this.playerChange = playerChange;
        this.smallShowing = false;
    }

    /**
     * The video leaves its page for the small window (the page is left for another one).
     */
    @Override
    public void showSmall() {
        if (playerChange != null && !smallShowing) {
            smallShowing = true;
            Log.i(TAG, "small window shown");
            playerChange.showAtSmall();
        }
    }

    @Override
    public boolean isSmallShowing() {
        return smallShowing;
    }

    /**
     * Closes the small window; its video stops.
     */
    @Override
    public void close() {
        if (smallShowing) {
            smallShowing = false;
            Log.i(TAG, "small window closed");
            if (playerChange != null) {
                playerChange.onPause();
            }
        }
    }

    /**
     * A tap on the small window: the owner reopens its page, whose onResume brings the video back.
     */
    public void onSmallClick() {
        if (smallShowing && playerChange != null) {
            playerChange.onSmallClick();
        }
    }

    /**
     * The owner's page is back: the video returns to it from the small window.
     */
    @Override
    public void onResume() {
        if (smallShowing) {
            smallShowing = false;
            Log.i(TAG, "back to the page from the small window");
            if (playerChange != null) {
                playerChange.showAtBig();
            }
        }
    }

    /**
     * The owner's page stopped: unless the video plays on in the small window, it is paused.
     */
    @Override
    public void onStop() {
        if (!smallShowing && playerChange != null) {
            playerChange.onPause();
        }
    }

    /**
     * The owner is gone: the window closes and the owner releases its player, once.
     */
    @Override
    public void destory() {
        IPlayerChange change = playerChange;
        playerChange = null;
        videoView = null;
        smallShowing = false;
        if (change != null) {
            Log.i(TAG, "small window destroyed");
            change.onDestory();
        }
    }
}
