package com.jd.lib.mylive.help;

import android.view.View;

/**
 * Hides the clicked overlay and lets the pager swipe again.
 */
final class DismissClickListener implements View.OnClickListener {
    final LiveSkinManager owner;

    DismissClickListener(LiveSkinManager liveSkinManager) {
        this.owner = liveSkinManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Hidden with GONE, so the view also stops taking layout space.
        view.setVisibility(View.GONE);
        this.owner.slideViewPager.setScrollEnabled(true);
    }
}
