package com.jd.lib.mylive.view.widget;

/**
 * Ends a combo: the listener gets the final comboCount before the combo view fades out.
 */
final class PraiseCaromRunnable implements Runnable {

    final PraiseCaromAnimView view;

    PraiseCaromRunnable(PraiseCaromAnimView view) {
        this.view = view;
    }

    @Override
    final public void run() {
        if (view.listener != null) {
            view.listener.onPraiseCaromEnd(view.comboCount);
        }
        PraiseCaromAnimView.startFadeOut(view);
    }
}
