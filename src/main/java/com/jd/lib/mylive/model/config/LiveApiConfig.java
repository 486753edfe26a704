package com.jd.lib.mylive.model.config;

import com.weltetia.jdsdk.config.HostConfig;

/**
 * Function id and host of one server call made through RewardRequester. The host defaults to the
 * api host that the discovery calls use; the caller sets the function id.
 */
public class LiveApiConfig {
    public String functionId;
    public String host;

    public LiveApiConfig() {
        this.host = HostConfig.getInstance().getHost("api_host");
    }
}
