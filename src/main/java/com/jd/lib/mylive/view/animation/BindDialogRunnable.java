package com.jd.lib.mylive.view.animation;

/**
 * Shows the bind prompt on the main thread when the bind check answers "not bound".
 */
final class BindDialogRunnable implements Runnable {
    final PhoneBindHelper owner;
    final String jumpUrl;

    BindDialogRunnable(PhoneBindHelper owner, String jumpUrl) {
        this.owner = owner;
        this.jumpUrl = jumpUrl;
    }

    @Override
    public final void run() {
        owner.showBindDialog(jumpUrl);
    }
}
