/*
 * Renders a loaded product list. An empty list shows the bag's empty state; otherwise the entities
 * are shown.
 */
package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.entity.IEntity;
import com.weltetia.common.listui.Observable;

import java.util.List;

final class ProductListRefreshAction implements Observable.Action<List<IEntity>> {

    final ProductBagView owner;

    ProductListRefreshAction(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void call(List<IEntity> iEntities) {
        if (iEntities.size() == 0) {
            owner.showEmpty();
        } else {
            owner.showProductList(iEntities);
            // The cart badge is updated, with true, only after a non-empty load.
            owner.updateCartBadge(true);
        }
    }
}
