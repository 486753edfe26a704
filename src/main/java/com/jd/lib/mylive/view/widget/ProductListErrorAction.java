/*
 * Switches the product bag to its error state when the product list request fails; the ReqStatus
 * is not inspected.
 */
package com.jd.lib.mylive.view.widget;

import com.weltetia.common.listui.Observable;
import com.weltetia.common.listui.ReqStatus;

final class ProductListErrorAction implements Observable.Action<ReqStatus> {

    final ProductBagView owner;

    ProductListErrorAction(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void call(ReqStatus reqStatus) {
        owner.showError();
    }
}
