/*
 * On cancel, hides the recommend dialog only while its activity exists and is not finishing.
 */
package com.jd.lib.mylive.view.widget;

import android.content.DialogInterface;

final class RecommendCancelListener implements DialogInterface.OnCancelListener {

    final RecommendLiveDialog owner;

    RecommendCancelListener(RecommendLiveDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Same guard as hideRecommend; here hide is called directly.
        if (owner.activity == null || owner.activity.isFinishing()) {
            return;
        }
        owner.hide();
    }
}
