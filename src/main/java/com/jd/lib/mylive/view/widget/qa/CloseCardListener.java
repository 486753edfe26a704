package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

/**
 * The close button of the answer card.
 */
final class CloseCardListener implements View.OnClickListener {
    final QaController owner;

    CloseCardListener(QaController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.dismiss();
    }
}
