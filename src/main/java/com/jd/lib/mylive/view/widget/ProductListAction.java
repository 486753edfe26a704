package com.jd.lib.mylive.view.widget;

import com.jd.lib.mylive.model.entity.IEntity;
import com.weltetia.common.listui.Observable;

import java.util.List;

/**
 * Splits on whether the product list is empty. The list must not be null.
 */
final class ProductListAction implements Observable.Action<List<IEntity>> {

    final ProductBagView owner;

    ProductListAction(ProductBagView owner) {
        this.owner = owner;
    }

    @Override
    public final void call(List<IEntity> iEntities) {
        if (iEntities.size() == 0) {
            ProductBagView.access$4200(owner);
        } else {
            // A non-empty list is passed on first, and only then is true passed.
            ProductBagView.access$3600(owner, iEntities);
            ProductBagView.access$3700(owner, true);
        }
    }
}
