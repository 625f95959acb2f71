package com.belvetec.ang.dto;

public enum NetworkType {
    TCP("tcp"),
    KCP("kcp"),
    WS("ws"),
    HTTP_UPGRADE("httpupgrade"),
    XHTTP("xhttp"),
    HTTP("http"),
    H2("h2"),
    GRPC("grpc"),
    HYSTERIA("hysteria");

    public static final Companion Companion = new Companion();
    private final String type;

    NetworkType(String type) { this.type = type; }

    public String getType() { return type; }
    public String b() { return type; }

    public static final class Companion {
        /** The entry whose type is the given text; TCP for null or an unknown type. */
        public static NetworkType fromString(String type) {
            for (NetworkType n : values()) if (n.type.equals(type)) return n;
            return TCP;
        }
    }
}
