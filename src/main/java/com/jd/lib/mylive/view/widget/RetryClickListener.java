/*
 * Retries loading the gift list after an error: the dialog goes back to its loading state and
 * RewardPresenter fetches the list again, and the result reaches the dialog through the
 * observable's refresh or error events.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {

    final RewardDialog owner;

    RetryClickListener(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.contentLayout.setVisibility(View.GONE);
        owner.exceptionView.setVisibility(View.GONE);
        owner.loadingView.setVisibility(View.VISIBLE);

        // The request is only sent when the dialog still holds an activity; otherwise the spinner
        // stays up with no load started.
        if (owner.activity != null) {
            owner.contentLayout.setVisibility(View.GONE);
            owner.exceptionView.setVisibility(View.GONE);
            owner.loadingView.setVisibility(View.VISIBLE);
            owner.getRewardService().loadGiftList(owner.activity, owner.getObservable(), owner.roomId);
        }
    }
}
