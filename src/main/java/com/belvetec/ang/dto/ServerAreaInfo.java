package com.belvetec.ang.dto;

/** The country/area code kept per server. */
public class ServerAreaInfo {
    private String area;

    public ServerAreaInfo() { }
    public ServerAreaInfo(String area) { this.area = area; }

    public String getArea() { return area; }
    public String getAreaName() { return area; }
    public void setArea(String v) { area = v; }
}
