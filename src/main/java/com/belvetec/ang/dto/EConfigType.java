package com.belvetec.ang.dto;

import java.util.Arrays;
import java.util.List;

public enum EConfigType {
    VMESS(1, "vmess://"),
    CUSTOM(2, ""),
    SHADOWSOCKS(3, "ss://"),
    SOCKS(4, "socks://"),
    VLESS(5, "vless://"),
    TROJAN(6, "trojan://"),
    WIREGUARD(7, "wireguard://"),
    HYSTERIA2(9, "hysteria2://"),
    HTTP(10, "http://"),
    POLICYGROUP(101, ""),
    PROXYCHAIN(102, "");

    private final int value;
    private final String protocolScheme;

    EConfigType(int value, String protocolScheme) {
        this.value = value;
        this.protocolScheme = protocolScheme;
    }

    public int getValue() { return value; }
    public String getProtocolScheme() { return protocolScheme; }
    public String getScheme() { return protocolScheme; }
    public String b() { return protocolScheme; }

    /** All entries, in declaration order. */
    public static List<EConfigType> a() { return Arrays.asList(values()); }

    public static EConfigType fromInt(int value) {
        for (EConfigType type : values()) if (type.value == value) return type;
        return null;
    }
}
