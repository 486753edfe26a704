/*
 * Receives option selections from QaController and logs the selected position only when Log.D is
 * true; it keeps the DemoTestClickView that created it, though the callback does not read it.
 */
package com.jd.lib.mylive;

import com.jd.lib.mylive.view.widget.qa.QaController;
import com.weltetia.corelib.utils.Log;

final class SelectedListener implements QaController.QaSelectionListener {


    @Override
    public final void onOptionSelected(int position) {
        if (Log.D) {
            Log.d("MMM-qa", "onSelected " + position);
        }

    }

    SelectedListener(DemoTestClickView view) {
        super();
        this.activityView = view;
    }

    final DemoTestClickView activityView;
}
