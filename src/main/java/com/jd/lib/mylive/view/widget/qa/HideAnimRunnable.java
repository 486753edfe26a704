package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

/**
 * Shows the change of revival cards ("+2", "-1") over the count and lets it float up and fade.
 */
final class HideAnimRunnable implements Runnable {
    final HealthPointView view;
    final int count;

    HideAnimRunnable(HealthPointView view, int count) {
        this.view = view;
        this.count = count;
    }

    @Override
    public final void run() {
        view.animView.setText(count > 0 ? "+" + count : String.valueOf(count));
        view.animView.setAlpha(1f);
        view.animView.setTranslationY(0f);
        view.animView.setVisibility(View.VISIBLE);
        view.animView.animate().alpha(0f).translationY(-view.getHeight()).setDuration(1000L);
    }
}
