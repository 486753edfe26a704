// Stand-in for the host app's SDK (not available here): builds the host's dialogs.
package com.weltetia.common.ui;

import android.content.Context;

public final class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A message with a left (cancel) and a right (confirm) button; neither button does anything
     * until the caller sets its listener.
     */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return new JDDialog(context, message, leftText, rightText);
    }
}
