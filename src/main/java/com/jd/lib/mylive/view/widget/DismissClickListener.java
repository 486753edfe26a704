/*
 * Click listener given to the recommend grid adapter; each click it receives calls hideRecommend
 * on the dialog.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final RecommendLiveDialog owner;

    DismissClickListener(RecommendLiveDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.hideRecommend();
    }
}
