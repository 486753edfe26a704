package com.jd.lib.mylive.view.animation;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jd.lib.mylive.help.LiveSkinManager;
import com.weltetia.common.BaseActivity;
import com.weltetia.corelib.utils.Log;

/**
 * The marketing page (XView) over the live room: a full-window container with the page and a
 * close button. The container is made on the first show and reused; XViewCallback hides it on
 * close.
 */
public final class LiveRoomOverlay {
    FrameLayout xViewContainer;
    WebView webView;
    XViewCallback callback;

    /**
     * Shows url over the activity's content. skinManager may be null; then closing re-enables no
     * lottery entry and reports no click.
     */
    public final void showXView(BaseActivity activity, String url, LiveSkinManager skinManager) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        if (Log.D) {
            Log.d("MMM", "showXView : " + url);
        }
        if (xViewContainer == null) {
            xViewContainer = new FrameLayout(activity);
            // Touches stop at the overlay and never reach the room beneath it.
            xViewContainer.setOnTouchListener(new ConsumeTouchListener(this));
            webView = new WebView(activity);
            webView.setWebViewClient(new WebViewClient());
            xViewContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            TextView closeView = new TextView(activity);
            closeView.setText("关闭");
            closeView.setOnClickListener(new XViewCloseClickListener(this));
            xViewContainer.addView(closeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(xViewContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        callback = new XViewCallback(this, skinManager, activity);
        xViewContainer.setVisibility(View.VISIBLE);
        xViewContainer.bringToFront();
        webView.loadUrl(url);
    }

    public final void resume() {
        if (webView != null) {
            webView.onResume();
        }
    }

    public final void pause() {
        if (webView != null) {
            webView.onPause();
        }
    }
}
