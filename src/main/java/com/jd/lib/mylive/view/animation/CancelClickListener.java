/*
 * Click handler that cancels the dialog held by the PhoneBindHelper it was created with.
 */
package com.jd.lib.mylive.view.animation;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final PhoneBindHelper owner;

    CancelClickListener(PhoneBindHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        this.owner.dialog.cancel();
    }
}
