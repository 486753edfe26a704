package com.jd.lib.mylive.view.widget.qa;

import android.view.View;
import android.widget.TextView;

/**
 * The revival button in the title bar of a quiz room: hidden until the quiz reports the viewer's
 * revival cards, then shows their count. Taps go to QaPopupManager.
 */
public final class QaManager {
    private static QaManager instance;

    private TextView revivalButton;
    /**
     * -1 until the quiz reports a count.
     */
    private int revivalNum = -1;

    public static synchronized QaManager getInstance() {
        if (instance == null) {
            instance = new QaManager();
        }
        return instance;
    }

    /**
     * Clears the quiz state of every room: the bound button is hidden and the invite details
     * dropped.
     */
    public static synchronized void reset() {
        if (instance != null) {
            instance.revivalNum = -1;
            instance.refresh();
        }
        instance = null;
        QaPopupManager.reset();
    }

    /**
     * shareButton and roomId are not needed here: the revival button shares the invite itself,
     * and the count shown is that of the room on screen.
     */
    public final void bindRevivalButton(View shareButton, TextView revivalButton, String roomId) {
        this.revivalButton = revivalButton;
        if (revivalButton != null) {
            revivalButton.setOnClickListener(new RevivalClickListener());
        }
        refresh();
    }

    final void showRevival(int revivalNum) {
        this.revivalNum = revivalNum;
        refresh();
    }

    public final void resume() {
        refresh();
    }

    private void refresh() {
        if (revivalButton == null) {
            return;
        }
        if (revivalNum < 0) {
            revivalButton.setVisibility(View.GONE);
        } else {
            revivalButton.setText("复活卡 " + revivalNum);
            revivalButton.setVisibility(View.VISIBLE);
        }
    }
}
