/*
 * Holds the netpanel request settings as one shared instance: domain, header and buffer size, with
 * a timeout ten times the audience one.
 */
package app.config;

/**
 * Netpanel integration.
 **/
public final class NetpanelSettings extends RequestConfig {
    public static final NetpanelSettings INSTANCE = new NetpanelSettings();

    public String domain;
    public String netpanelHeader;
    public int bufferSize = 100;

    public NetpanelSettings() {
        this.timeout = 10000;
        // 604800 seconds is seven days, the same event lifetime as the audience settings.
        this.ttl = 604800;
    }

    public static NetpanelSettings getInstance() {
        return INSTANCE;
    }

    public String getDomain() {
        return this.domain;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    /**
     * Null sends no netpanel header.
     */
    public String getNetpanelHeader() {
        return this.netpanelHeader;
    }

    /**
     * Events older than the ttl are dropped.
     */
    public int getEventLifetimeSeconds() {
        return this.ttl;
    }
}
