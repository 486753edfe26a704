// Stand-in for the host app's SDK (not available here): the answer to a request: its parsed JSON object (API calls) and raw bytes.
package com.weltetia.jdsdk.network.toolbox;

import com.jd.framework.json.JDJSONObject;

import java.io.File;

public class HttpResponse {
    private final JDJSONObject json;
    private final byte[] inputData;

    HttpResponse(JDJSONObject json, byte[] inputData) {
        this.json = json;
        this.inputData = inputData;
    }

    public JDJSONObject getFastJsonObject() {
        return json;
    }

    public JDJSONObject getJSONObject() {
        return json;
    }

    public byte[] getInputData() {
        return inputData;
    }

    /** Answers are handed on in memory (getInputData), never saved to a file. */
    public File getSaveFile() {
        return null;
    }
}
