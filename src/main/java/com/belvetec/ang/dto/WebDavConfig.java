package com.belvetec.ang.dto;

/** Where backups go on a WebDAV server. */
public class WebDavConfig {
    private final String baseUrl;
    private final String username;
    private final String password;
    private final String remoteBasePath;
    private final long timeoutSeconds;

    public WebDavConfig(String baseUrl, String username, String password, String remoteBasePath, long timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        this.baseUrl = baseUrl;
        this.username = username;
        this.password = password;
        this.remoteBasePath = remoteBasePath;
    }

    public String getBaseUrl() { return baseUrl; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getRemoteBasePath() { return remoteBasePath; }
    public long getTimeoutSeconds() { return timeoutSeconds; }
}
