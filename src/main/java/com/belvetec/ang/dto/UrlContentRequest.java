package com.belvetec.ang.dto;

/** A URL to fetch: timeout in ms, the local HTTP proxy port (0 direct), proxy credentials and user agent. */
public class UrlContentRequest {
    private final String url;
    private final int timeout;
    private final int httpPort;
    private final String proxyUsername;
    private final String proxyPassword;
    private final String userAgent;

    public UrlContentRequest(String url, int timeout, int httpPort, String proxyUsername, String proxyPassword, String userAgent) {
        this.url = url;
        this.timeout = timeout;
        this.httpPort = httpPort;
        this.proxyUsername = proxyUsername;
        this.proxyPassword = proxyPassword;
        this.userAgent = userAgent;
    }

    /** Kotlin-style default constructor: no proxy credentials. */
    public UrlContentRequest(String url, int timeout, int httpPort, String userAgent, int mask) {
        this(url, timeout, httpPort, null, null, userAgent);
    }

    public String getUrl() { return url; }
    public int getTimeout() { return timeout; }
    public int getHttpPort() { return httpPort; }
    public String getProxyUsername() { return proxyUsername; }
    public String getProxyPassword() { return proxyPassword; }
    public String getUserAgent() { return userAgent; }
}
