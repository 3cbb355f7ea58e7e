package com.pelmevo.gamesdk.net;

/**
 * Address of the channel server. host/port are the server itself (web pages are opened on
 * http://host:port); API requests are sent through proxyHost/proxyPort. GameApi.initialize fills
 * all four from the SDK config.
 */
public class ServerConfig {
    private String host;
    private int port;
    private String proxyHost;
    private int proxyPort;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public int getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(int proxyPort) {
        this.proxyPort = proxyPort;
    }

    /**
     * Base URL of the active server, e.g. "http://127.0.0.1:18765".
     */
    public String activeUrl() {
        return "http://" + host + ":" + port;
    }
}
