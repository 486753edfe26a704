/*
 * Forwards a cancel of the product bag dialog to the dialog's click listener, if one is set.
 */
package com.jd.lib.mylive.view.widget;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    final ProductBagDialog owner;

    DialogCancelListener(ProductBagDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (owner.listener != null) {
            // A null view is passed, so that listener must not use its argument.
            owner.listener.onClick(null);
        }
    }
}
