// Stand-in for the host app's SDK (not available here): the floating small video window and its callbacks to the player's owner.
package com.weltetia.common.widget.videosmallwindow;

import android.view.View;

public interface ISmallWindowManager {

    void init(View videoView, boolean fullScreen, IPlayerChange playerChange);

    void showSmall();

    boolean isSmallShowing();

    void close();

    void onResume();

    void onStop();

    void destory();

    /**
     * What the window tells the player's owner.
     */
    interface IPlayerChange {
        void showAtBig();

        void showAtSmall();

        void onPause();

        void onDestory();

        void onSmallClick();
    }
}
