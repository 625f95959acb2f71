package com.belvetec.ang.dto;

/** Addresses given to the VPN interface. */
public class VpnInterfaceAddressConfig {
    private final String ipv4Address;
    private final String ipv6Address;

    public VpnInterfaceAddressConfig(String ipv4Address, String ipv6Address) {
        this.ipv4Address = ipv4Address;
        this.ipv6Address = ipv6Address;
    }

    public String getIpv4Address() { return ipv4Address; }
    public String getIpv6Address() { return ipv6Address; }
}
