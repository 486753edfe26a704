// Stand-in for the host app's SDK (not available here): server host names, read from system properties live.host.<name> (default: this machine).
package com.weltetia.jdsdk.config;

public final class HostConfig {

    private static final HostConfig INSTANCE = new HostConfig();

    private HostConfig() {
    }

    public static HostConfig getInstance() {
        return INSTANCE;
    }

    public String getHost(String name) {
        return System.getProperty("live.host." + name, "127.0.0.1");
    }
}
