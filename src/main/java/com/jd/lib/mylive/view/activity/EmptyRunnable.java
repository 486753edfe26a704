/*
 * A no-op run; VrController installs it as the GvrView's Cardboard trigger listener.
 */
package com.jd.lib.mylive.view.activity;

final class EmptyRunnable implements Runnable {
    final VrController controller;

    @Override
    public final void run() {
    }

    EmptyRunnable(VrController vrController) {
        this.controller = vrController;
    }
}
