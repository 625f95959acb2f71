package com.belvetec.ang.dto;

/** A user asset (geo file): its file name, where it is fetched from, and when. */
public class AssetUrlItem {
    private String remarks = "";
    private String url = "";
    private long addedTime = System.currentTimeMillis();
    private long lastUpdated = -1L;
    private boolean locked;

    public AssetUrlItem(String remarks, String url) {
        this.remarks = remarks;
        this.url = url;
    }

    /** Kotlin-style default constructor: remarks and url given, the rest default. */
    public AssetUrlItem(int mask, String remarks, String url) { this(remarks, url); }

    public String getRemarks() { return remarks; }
    public void setRemarks(String v) { remarks = v; }
    public String getFileName() { return remarks; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public long getAddedTime() { return addedTime; }
    public long getLastUpdated() { return lastUpdated; }
    public void setLastUpdated(long v) { lastUpdated = v; }
    public boolean getLocked() { return locked; }
    public void setLocked(boolean v) { locked = v; }
}
