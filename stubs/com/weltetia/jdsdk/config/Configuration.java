// Stand-in for the host app's SDK (not available here): the app's configured server hosts.
package com.weltetia.jdsdk.config;

public final class Configuration {

    private Configuration() {
    }

    /** Host of the common API calls (system property live.host.common_new_host). */
    public static String getCommonNewHost() {
        return HostConfig.getInstance().getHost("common_new_host");
    }
}
