// Stand-in for the host app's SDK (not available here): one running request. The server's answer to functionId is the JSON file <live.api.dir>/<functionId>.json; a URL request (no functionId) reads a local file or file: URL.
package com.weltetia.jdsdk.network.toolbox;

import android.net.Uri;
import android.util.Log;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class HttpRequest implements Runnable {
    private final HttpSetting setting;

    HttpRequest(HttpSetting setting) {
        this.setting = setting;
    }

    @Override
    public void run() {
        HttpGroup.HttpTaskListener listener = setting.getListener();
        if (listener instanceof HttpGroup.OnStartListener) {
            ((HttpGroup.OnStartListener) listener).onStart();
        }
        HttpResponse response;
        try {
            byte[] data = Files.readAllBytes(answerFile().toPath());
            if (listener instanceof HttpGroup.OnProgressListener) {
                ((HttpGroup.OnProgressListener) listener).onProgress(data.length, data.length);
            }
            response = setting.getFunctionId() != null ? jsonResponse(data) : new HttpResponse(null, data);
        } catch (Exception e) {
            Log.w(HttpGroup.TAG, "error " + describe() + ": " + e);
            if (listener instanceof HttpGroup.OnErrorListener) {
                ((HttpGroup.OnErrorListener) listener).onError(new HttpError(e.toString(), e));
            }
            return;
        }
        Log.i(HttpGroup.TAG, "answer " + describe());
        if (listener instanceof HttpGroup.OnEndListener) {
            ((HttpGroup.OnEndListener) listener).onEnd(response);
        }
    }

    private File answerFile() throws IOException {
        String functionId = setting.getFunctionId();
        if (functionId != null) {
            String dir = System.getProperty("live.api.dir");
            if (dir == null) {
                throw new IOException("no server: system property live.api.dir is not set");
            }
            return new File(dir, functionId + ".json");
        }
        String url = setting.getUrl();
        if (url == null) {
            throw new IOException("neither functionId nor url");
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return new File(url);
        }
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        // In this stub, http and other non-file URLs always fail here with this IOException,
        // because nothing is ever fetched over the network.
        throw new IOException("no network: " + url);
    }

    private static HttpResponse jsonResponse(byte[] data) throws IOException {
        Object json = JDJSON.parse(new String(data, StandardCharsets.UTF_8));
        if (!(json instanceof JDJSONObject)) {
            throw new IOException("answer is not a JSON object");
        }
        return new HttpResponse((JDJSONObject) json, data);
    }

    private String describe() {
        return setting.getFunctionId() != null ? setting.getFunctionId() : setting.getUrl();
    }
}
