// Stand-in for the host app's SDK (not available here): why a request failed.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError extends Exception {

    public HttpError(String message, Throwable cause) {
        super(message, cause);
    }
}
