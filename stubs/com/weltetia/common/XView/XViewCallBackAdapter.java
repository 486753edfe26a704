// Stand-in for the host app's SDK (not available here): XView (overlay web page) lifecycle callbacks, all empty by default.
package com.weltetia.common.XView;

public class XViewCallBackAdapter {
    public void onXViewDisplayed() {
    }

    public void onError(int errorCode) {
    }

    public void onXVivewClosed() {
    }

    public void onCloseButtonClicked() {
    }

    public void onXViewRequest(XViewRequest request) {
    }
}
