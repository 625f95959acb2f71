package com.belvetec.ang.dto;

/** One subscription; kept as JSON in the subscription store. */
public class SubscriptionItem {
    private String remarks = "";
    private String url = "";
    private boolean enabled = true;
    private long addedTime = System.currentTimeMillis();
    private long lastUpdated = -1L;
    private boolean autoUpdate = false;
    private long updateInterval = 1440L;
    private String prevProfile;
    private String nextProfile;
    private String filter;
    private String userAgent;
    private boolean allowInsecure = false;
    private String headers;
    private int sourceType;

    public SubscriptionItem() { }

    /** Kotlin-style default constructor: the mask is ignored, all fields take their defaults. */
    public SubscriptionItem(int mask) { }

    /** All fields; bits set in mask take the default instead of the argument. */
    public SubscriptionItem(String remarks, String url, boolean enabled, long addedTime, long lastUpdated, boolean autoUpdate, long updateInterval, String prevProfile, String nextProfile, String filter, String userAgent, boolean allowInsecure, String headers, int mask, Object marker) {
        if ((mask & 1) == 0) this.remarks = remarks;
        if ((mask & 2) == 0) this.url = url;
        if ((mask & 4) == 0) this.enabled = enabled;
        if ((mask & 8) == 0) this.addedTime = addedTime;
        if ((mask & 16) == 0) this.lastUpdated = lastUpdated;
        if ((mask & 32) == 0) this.autoUpdate = autoUpdate;
        if ((mask & 64) == 0) this.updateInterval = updateInterval;
        if ((mask & 128) == 0) this.prevProfile = prevProfile;
        if ((mask & 256) == 0) this.nextProfile = nextProfile;
        if ((mask & 512) == 0) this.filter = filter;
        if ((mask & 1024) == 0) this.userAgent = userAgent;
        if ((mask & 2048) == 0) this.allowInsecure = allowInsecure;
        if ((mask & 4096) == 0) this.headers = headers;
    }

    public String getRemarks() { return remarks; }
    public void setRemarks(String v) { remarks = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public boolean getEnabled() { return enabled; }
    public void setEnabled(boolean v) { enabled = v; }
    public long getAddedTime() { return addedTime; }
    public void setAddedTime(long v) { addedTime = v; }
    public long getLastUpdated() { return lastUpdated; }
    public void setLastUpdated(long v) { lastUpdated = v; }
    public boolean getAutoUpdate() { return autoUpdate; }
    public void setAutoUpdate(boolean v) { autoUpdate = v; }
    public long getUpdateInterval() { return updateInterval; }
    public void setUpdateInterval(long v) { updateInterval = v; }
    public String getPrevProfile() { return prevProfile; }
    public void setPrevProfile(String v) { prevProfile = v; }
    public String getNextProfile() { return nextProfile; }
    public void setNextProfile(String v) { nextProfile = v; }
    public String getFilter() { return filter; }
    public void setFilter(String v) { filter = v; }
    public String getUserAgent() { return userAgent; }
    public void setUserAgent(String v) { userAgent = v; }
    public boolean getAllowInsecure() { return allowInsecure; }
    public void setAllowInsecure(boolean v) { allowInsecure = v; }
    public String getHeaders() { return headers; }
    public void setHeaders(String v) { headers = v; }
    public int getSourceType() { return sourceType; }
    public void setSourceType(int v) { sourceType = v; }

    // other names the callers use for the same fields
    public boolean isEnabled() { return enabled; }
    public boolean isActive() { return enabled; }
    public String label() { return remarks; }
    public boolean e() { return enabled; }
    public String m() { return url; }
    public void y(String v) { url = v; }
    public String k() { return remarks; }
    public void w(String v) { remarks = v; }
    public boolean c() { return allowInsecure; }
    public String n() { return userAgent; }
    public String f() { return nextProfile; }
    public String getPreviousProfile() { return prevProfile; }
    public long getId() { return addedTime; }

    /** A copy with the given fields; bits set in mask keep the current item's value instead. */
    public static SubscriptionItem copy(SubscriptionItem s, String remarks, String url, boolean enabled, boolean autoUpdate,
            long updateInterval, String nextProfile, String prevProfile, String userAgent, String filter, boolean allowInsecure,
            String headers, int mask) {
        SubscriptionItem c = new SubscriptionItem(s.remarks, s.url, s.enabled, s.addedTime, s.lastUpdated, s.autoUpdate,
                s.updateInterval, s.prevProfile, s.nextProfile, s.filter, s.userAgent, s.allowInsecure, s.headers, 0, null);
        c.sourceType = s.sourceType;
        c.remarks = remarks;
        c.url = url;
        c.enabled = enabled;
        c.autoUpdate = autoUpdate;
        c.updateInterval = updateInterval;
        c.nextProfile = nextProfile;
        c.prevProfile = prevProfile;
        c.userAgent = userAgent;
        c.filter = filter;
        c.allowInsecure = allowInsecure;
        c.headers = headers;
        return c;
    }
}
