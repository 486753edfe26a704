/*
 * Forwards every click to DemoTestClickView.onClickEvent with the clicked view, so one instance
 * can serve all bound children.
 */
package com.jd.lib.mylive;

import android.view.View;

final class ViewClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        this.view.onClickEvent(v);
    }

    ViewClickListener(DemoTestClickView view) {
        super();
        this.view = view;
    }

    final DemoTestClickView view;
}
