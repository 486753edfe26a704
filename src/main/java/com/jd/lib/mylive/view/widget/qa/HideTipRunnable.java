package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

/**
 * After a lost card ("-1"), removes the faded change text.
 */
final class HideTipRunnable implements Runnable {
    final HealthPointView view;

    HideTipRunnable(HealthPointView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.animView.setVisibility(View.GONE);
    }
}
