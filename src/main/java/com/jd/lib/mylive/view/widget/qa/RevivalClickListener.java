package com.jd.lib.mylive.view.widget.qa;

import android.view.View;

/**
 * A tap on the title bar's revival button.
 */
final class RevivalClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        QaPopupManager.getInstance().onRevivalClick(v.getContext());
    }
}
