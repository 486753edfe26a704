package com.jd.lib.mylive.view.animation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Reports the overlay page's load result to the overlay's XView callback.
 */
final class XViewPageClient extends WebViewClient {
    final LiveRoomOverlay owner;

    XViewPageClient(LiveRoomOverlay owner) {
        this.owner = owner;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (owner.callback != null) {
            owner.callback.onXViewDisplayed();
        }
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (owner.callback != null) {
            owner.callback.onError(errorCode);
        }
    }
}
