// Stand-in for the host app's SDK (not available here): what one server request asks for (function id or URL, params, listener, options).
package com.weltetia.jdsdk.network.toolbox;

public class HttpSetting extends HttpGroup.HttpSettingParams {
    private String functionId;
    private String host;
    private String url;
    /**
     * In this stub, post, the timeouts, effect, useFastJsonParser, cacheMode, attempts and type
     * are stored but never read, so none of them changes how a request is answered.
     */
    private boolean post;
    private int connectTimeout;
    private int readTimeout;
    private int effect;
    private boolean useFastJsonParser;
    private int cacheMode;
    private int attempts;
    private int type;
    private HttpGroup.HttpTaskListener listener;

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionId() {
        return functionId;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setEffect(int effect) {
        this.effect = effect;
    }

    public void setUseFastJsonParser(boolean useFastJsonParser) {
        this.useFastJsonParser = useFastJsonParser;
    }

    public void setCacheMode(int cacheMode) {
        this.cacheMode = cacheMode;
    }

    public void setAttempts(int attempts) {
        this.attempts = attempts;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(HttpGroup.HttpTaskListener listener) {
        this.listener = listener;
    }

    public HttpGroup.HttpTaskListener getListener() {
        return listener;
    }
}
