/*
 * On tap, shows the bag view's loading state and requests the product list for its live id,
 * delivering results to the view's event observable.
 */
package com.jd.lib.mylive.view.widget;

import android.view.View;

final class BagClickListener implements View.OnClickListener {

    final ProductBagView owner;

    BagClickListener(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Without an activity the tap does nothing, not even loading.
        if (owner.activity != null) {
            owner.showLoading();
            owner.getDataHelper().requestProductList(owner.activity, owner.getEventObservable(), owner.liveId);
        }
    }
}
