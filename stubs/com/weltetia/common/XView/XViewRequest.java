// Stand-in for the host app's SDK (not available here): a request sent from an XView page to the app.
package com.weltetia.common.XView;

public class XViewRequest {
    /**
     * The page's request as JSON text.
     */
    public String requestParams;
}
