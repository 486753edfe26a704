/*
 * Resets RewardDialog's selection when the dialog is cancelled by back or an outside touch, both
 * of which the constructor allows. It also clears the page adapter and grid caches, so the next
 * load builds fresh adapters with no gift left marked as selected.
 */
package com.jd.lib.mylive.view.widget;

import android.content.DialogInterface;

final class RewardCancelListener implements DialogInterface.OnCancelListener {
    final RewardDialog owner;

    RewardCancelListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // -1 is the value that GiftSelectCallback treats as no earlier selection.
        owner.selectedPosition = -1;
        owner.selectedPage = -1;
        owner.selectedGift = null;
        owner.sendButton.setEnabled(false);
        owner.sendButton.setSelected(false);
        owner.gridAdapters.clear();
        owner.gridViews.clear();
    }
}
