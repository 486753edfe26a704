// Stand-in for the host app's SDK (not available here): runs the app's server requests; each one is answered from the file <live.api.dir>/<functionId>.json on a worker thread (see HttpRequest).
package com.weltetia.jdsdk.network.toolbox;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpGroup {

    static final String TAG = "HttpGroup";

    /** Any listener a request can report to; it gets the calls of the interfaces it implements. */
    public interface HttpTaskListener {
    }

    public interface OnReadyListener extends HttpTaskListener {
        void onReady(HttpSettingParams params);
    }

    public interface OnStartListener extends HttpTaskListener {
        void onStart();
    }

    public interface OnProgressListener extends HttpTaskListener {
        void onProgress(int progress, int total);
    }

    public interface OnEndListener extends HttpTaskListener {
        void onEnd(HttpResponse response);
    }

    public interface OnErrorListener extends HttpTaskListener {
        void onError(HttpError error);
    }

    public interface OnCommonListener extends OnReadyListener, OnEndListener, OnErrorListener {
    }

    public interface OnAllListener extends OnStartListener, OnProgressListener, OnEndListener, OnErrorListener {
    }

    /** The JSON body of a request. */
    public static class HttpSettingParams {
        private final JSONObject jsonParams = new JSONObject();

        public void putJsonParam(String key, Object value) {
            try {
                jsonParams.put(key, value);
            } catch (JSONException e) {
                Log.w(TAG, "bad param " + key, e);
            }
        }

        public JSONObject getJsonParams() {
            return jsonParams;
        }
    }

    public HttpGroup() {
    }

    /** Lets the listener fill the params (onReady), logs the request and runs it on a worker thread. */
    public HttpRequest add(HttpSetting setting) {
        HttpTaskListener listener = setting.getListener();
        if (listener instanceof OnReadyListener) {
            ((OnReadyListener) listener).onReady(setting);
        }
        String name = setting.getFunctionId() != null ? setting.getFunctionId() : setting.getUrl();
        Log.i(TAG, "request " + name + " host=" + setting.getHost() + " params=" + setting.getJsonParams());
        HttpRequest request = new HttpRequest(setting);
        Thread worker = new Thread(request, "HttpGroup " + name);
        worker.setDaemon(true);
        worker.start();
        return request;
    }
}
