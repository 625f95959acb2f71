package com.belvetec.ang.dto;

import com.google.gson.annotations.SerializedName;

/** The answer of an IP lookup service; the services name the same facts differently. */
public class IPAPIInfo {
    public String ip;
    @SerializedName("client_ip") public String clientIp;
    @SerializedName("ip_addr") public String ipAddr;
    public String query;
    public String country;
    @SerializedName("country_name") public String countryName;
    @SerializedName(value = "country_code", alternate = {"countryCode"}) public String countryCode;
    @SerializedName("country_iso") public String countryIso;

    public String getIp() { return ip; }
    public String getClientIp() { return clientIp; }
    public String getIpAddr() { return ipAddr; }
    public String getQuery() { return query; }
    public String getCountry() { return country; }
    public String getCountryName() { return countryName; }
    public String getCountryCode() { return countryCode; }
    public String getCountryIso() { return countryIso; }
}
