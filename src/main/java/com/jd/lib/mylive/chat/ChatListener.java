/*
 * Callbacks for a connection being established, for each incoming JSON message, and for errors
 * with a code and text.
 */
package com.jd.lib.mylive.chat;

import com.jd.framework.json.JDJSONObject;

public interface ChatListener {
    void onConnected();

    void onMessage(JDJSONObject message);

    void onError(int code, String message);
}
