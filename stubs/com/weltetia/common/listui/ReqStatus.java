// Stand-in for the host app's SDK (not available here): why a list request failed.
package com.weltetia.common.listui;

public enum ReqStatus {
    /** The server answered, but without usable data. */
    DATA_ERROR,
    /** The request itself failed. */
    NET_ERROR
}
