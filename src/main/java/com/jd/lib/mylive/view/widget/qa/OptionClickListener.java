package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

/**
 * A tap on one option row of the answer card.
 */
final class OptionClickListener implements View.OnClickListener {
    final QaController owner;
    final int index;

    OptionClickListener(QaController owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        owner.onOptionClicked(index);
    }
}
