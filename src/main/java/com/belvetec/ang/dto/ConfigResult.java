package com.belvetec.ang.dto;

/** The core config built for a server: whether it could be built, the guid, the JSON and the local SOCKS port. */
public class ConfigResult {
    private boolean status;
    private String guid;
    private String content = "";
    private Integer socksPort;

    public ConfigResult(boolean status, String guid, String content, Integer socksPort) {
        this.status = status;
        this.guid = guid;
        this.content = content == null ? "" : content;
        this.socksPort = socksPort;
    }

    public ConfigResult(boolean status, String guid, String content) { this(status, guid, content, null); }

    /** Kotlin-style default constructor: only status is given. */
    public ConfigResult(Object unused, int mask, Object marker, boolean status) { this(status, null, "", null); }

    public boolean getStatus() { return status; }
    public boolean isProtected() { return status; }
    public boolean e() { return status; }
    public String getGuid() { return guid; }
    public String getContent() { return content; }
    public String b() { return content; }
    public Integer getSocksPort() { return socksPort; }
    public Integer d() { return socksPort; }
}
